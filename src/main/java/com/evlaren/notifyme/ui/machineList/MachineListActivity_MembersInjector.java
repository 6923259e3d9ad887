/*
 * Assigns the given NotifyMeService to the notifyMeService field of a MachineListActivity, for
 * field injection.
 */
package com.evlaren.notifyme.ui.machineList;

import com.evlaren.notifyme.communicator.NotifyMeService;

public abstract class MachineListActivity_MembersInjector {
  public static void injectNotifyMeService(MachineListActivity instance,
      NotifyMeService notifyMeService) {
    instance.notifyMeService = notifyMeService;
  }
}
