package com.evlaren.notifyme.ui;

import com.evlaren.notifyme.communicator.NotifyMeService;

public abstract class NfcScanActivityBinder {

    public static void setService(NFCScanActivity activity, NotifyMeService service) {
        activity.notifyService = service;
    }
}
