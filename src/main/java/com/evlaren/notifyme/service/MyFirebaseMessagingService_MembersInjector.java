/*
 * Stores the supplied NotifyMeService in the service's notifyMeService field, replacing any
 * earlier value; a null argument is stored as is.
 */
package com.evlaren.notifyme.service;

import com.evlaren.notifyme.communicator.NotifyMeService;

@SuppressWarnings({
    "unchecked",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class MyFirebaseMessagingService_MembersInjector {

  public static void injectNotifyMeService(MyFirebaseMessagingService instance,
      NotifyMeService notifyMeService) {
    instance.notifyMeService = notifyMeService;
  }
}
