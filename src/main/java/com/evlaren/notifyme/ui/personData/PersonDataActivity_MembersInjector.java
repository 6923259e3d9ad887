/*
 * Assigns the given NotifyMeService to the notifyMeService field of a PersonDataActivity, for
 * field injection.
 */
package com.evlaren.notifyme.ui.personData;

import com.evlaren.notifyme.communicator.NotifyMeService;

public abstract class PersonDataActivity_MembersInjector {
  public static void injectNotifyMeService(PersonDataActivity instance,
      NotifyMeService notifyMeService) {
    instance.notifyMeService = notifyMeService;
  }
}
