/*
 * Assigns the given NotifyMeService to the notifyMeService field of a NotifyGroupActivity, for
 * field injection.
 */
package com.evlaren.notifyme.ui.notifyGroup;

import com.evlaren.notifyme.communicator.NotifyMeService;

public abstract class NotifyGroupActivity_MembersInjector {
  public static void injectNotifyMeService(NotifyGroupActivity instance,
      NotifyMeService notifyMeService) {
    instance.notifyMeService = notifyMeService;
  }
}
