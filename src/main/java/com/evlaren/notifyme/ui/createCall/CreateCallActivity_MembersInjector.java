/*
 * Sets CreateCallActivity's field named service to the given NotifyMeService, overwriting any
 * earlier value; no null check happens before the assignment.
 */
package com.evlaren.notifyme.ui.createCall;

import com.evlaren.notifyme.communicator.NotifyMeService;

@SuppressWarnings({
    "unchecked",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class CreateCallActivity_MembersInjector {

  public static void injectNotifyMeService(CreateCallActivity instance,
      NotifyMeService notifyMeService) {
    instance.service = notifyMeService;
  }
}
