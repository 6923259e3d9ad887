/*
 * Assigns the given NotifyMeService to the notifyMeService field of a ReportingPersonDataActivity,
 * for field injection.
 */
package com.evlaren.notifyme.ui.personData;

import com.evlaren.notifyme.communicator.NotifyMeService;

public abstract class ReportingPersonDataActivity_MembersInjector {
  public static void injectNotifyMeService(ReportingPersonDataActivity instance,
      NotifyMeService notifyMeService) {
    instance.notifyMeService = notifyMeService;
  }
}
