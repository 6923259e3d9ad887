/*
 * Assigns a NotifyMeService to the service field of a given NFCScan activity, from outside that
 * activity.
 */
package com.evlaren.notifyme.ui.NFC;

import com.evlaren.notifyme.communicator.NotifyMeService;

public abstract class NfcScanServiceInjector {

    public static void injectService(NFCScan activity, NotifyMeService service) {
        activity.service = service;
    }

}
