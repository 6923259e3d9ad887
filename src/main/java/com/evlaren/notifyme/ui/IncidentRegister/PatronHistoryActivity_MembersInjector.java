/*
 * Copies the given NotifyMeService reference into PatronHistoryActivity's field named service,
 * replacing any earlier value; a null argument is stored as null.
 */
package com.evlaren.notifyme.ui.IncidentRegister;

import com.evlaren.notifyme.communicator.NotifyMeService;

@SuppressWarnings({
    "unchecked",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class PatronHistoryActivity_MembersInjector {

  public static void injectNotifyMeService(PatronHistoryActivity instance,
      NotifyMeService notifyMeService) {
    instance.service = notifyMeService;
  }
}
