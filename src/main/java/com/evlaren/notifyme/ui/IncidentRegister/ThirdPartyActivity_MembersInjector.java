/*
 * Assigns the given NotifyMeService to ThirdPartyActivity's service field, replacing whatever it
 * held before; a null argument is stored without any check.
 */
package com.evlaren.notifyme.ui.IncidentRegister;

import com.evlaren.notifyme.communicator.NotifyMeService;

@SuppressWarnings({
    "unchecked",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class ThirdPartyActivity_MembersInjector {

  public static void injectNotifyMeService(ThirdPartyActivity instance,
      NotifyMeService notifyMeService) {
    instance.service = notifyMeService;
  }
}
