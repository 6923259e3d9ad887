/*
 * Assigns the given NotifyMeService to EventActivity's field named notifyService, replacing any
 * earlier value; a null argument is stored as null.
 */
package com.evlaren.notifyme.ui.event;

import com.evlaren.notifyme.communicator.NotifyMeService;

@SuppressWarnings({
    "unchecked",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class EventActivity_MembersInjector {

  public static void injectNotifyMeService(EventActivity instance,
      NotifyMeService notifyMeService) {
    instance.notifyService = notifyMeService;
  }
}
