/*
 * Puts the given NotifyMeService into VenueEventActivity's notifyMeService field, overwriting any
 * earlier value; the argument is stored without a null check.
 */
package com.evlaren.notifyme.ui.IncidentRegister;

import com.evlaren.notifyme.communicator.NotifyMeService;

@SuppressWarnings({
    "unchecked",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class VenueEventActivity_MembersInjector {

  public static void injectNotifyMeService(VenueEventActivity instance,
      NotifyMeService notifyMeService) {
    instance.notifyMeService = notifyMeService;
  }
}
