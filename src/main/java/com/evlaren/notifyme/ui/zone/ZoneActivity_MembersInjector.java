/*
 * Sets a ZoneActivity's notifyMeService field directly, so that field cannot be private.
 */
package com.evlaren.notifyme.ui.zone;

import com.evlaren.notifyme.communicator.NotifyMeService;

public abstract class ZoneActivity_MembersInjector {

    public static void injectNotifyMeService(ZoneActivity instance, NotifyMeService notifyMeService) {
        instance.notifyMeService = notifyMeService;
    }
}
