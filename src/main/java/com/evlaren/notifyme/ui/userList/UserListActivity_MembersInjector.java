/*
 * Assigns the given NotifyMeService to the notifyMeService field of a UserListActivity, for field
 * injection.
 */
package com.evlaren.notifyme.ui.userList;

import com.evlaren.notifyme.communicator.NotifyMeService;

public abstract class UserListActivity_MembersInjector {
  public static void injectNotifyMeService(UserListActivity instance,
      NotifyMeService notifyMeService) {
    instance.notifyMeService = notifyMeService;
  }
}
