/*
 * Puts the given NotifyMeService into DeviceActivity's notifyMeService field, overwriting any
 * earlier value; the argument is assigned without a null check.
 */
package com.evlaren.notifyme.ui.deviceList;

import com.evlaren.notifyme.communicator.NotifyMeService;

@SuppressWarnings({
    "unchecked",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class DeviceActivity_MembersInjector {

  public static void injectNotifyMeService(DeviceActivity instance,
      NotifyMeService notifyMeService) {
    instance.notifyMeService = notifyMeService;
  }
}
