/*
 * Stores the given NotifyMeService in DashboardActivity's notifyMeService field, replacing what it
 * held before; a null argument is stored as is.
 */
package com.evlaren.notifyme.ui.dashboard;

import com.evlaren.notifyme.communicator.NotifyMeService;

@SuppressWarnings({
    "unchecked",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class DashboardActivity_MembersInjector {

  public static void injectNotifyMeService(DashboardActivity instance,
      NotifyMeService notifyMeService) {
    instance.notifyMeService = notifyMeService;
  }
}
