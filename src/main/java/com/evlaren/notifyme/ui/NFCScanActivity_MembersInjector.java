/*
 * Assigns the given NotifyMeService to NFCScanActivity's field named notifyService, replacing any
 * earlier value; a null argument is stored as null.
 */
package com.evlaren.notifyme.ui;

import com.evlaren.notifyme.communicator.NotifyMeService;

@SuppressWarnings({
    "unchecked",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class NFCScanActivity_MembersInjector {

  public static void injectNotifyMeService(NFCScanActivity instance,
      NotifyMeService notifyMeService) {
    instance.notifyService = notifyMeService;
  }
}
