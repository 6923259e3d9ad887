/*
 * Sets EventHistory1Activity's notifyMeService field to the given NotifyMeService, overwriting any
 * earlier value; no null check happens before the assignment.
 */
package com.evlaren.notifyme.ui.eventHistory1;

import com.evlaren.notifyme.communicator.NotifyMeService;

@SuppressWarnings({
    "unchecked",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class EventHistory1Activity_MembersInjector {

  public static void injectNotifyMeService(EventHistory1Activity instance,
      NotifyMeService notifyMeService) {
    instance.notifyMeService = notifyMeService;
  }
}
