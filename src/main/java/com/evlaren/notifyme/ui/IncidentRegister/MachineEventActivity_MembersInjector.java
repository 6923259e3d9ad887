/*
 * Sets MachineEventActivity's notifyMeService field to the given NotifyMeService, overwriting any
 * earlier value; no null check is made before assigning.
 */
package com.evlaren.notifyme.ui.IncidentRegister;

import com.evlaren.notifyme.communicator.NotifyMeService;

@SuppressWarnings({
    "unchecked",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class MachineEventActivity_MembersInjector {

  public static void injectNotifyMeService(MachineEventActivity instance,
      NotifyMeService notifyMeService) {
    instance.notifyMeService = notifyMeService;
  }
}
