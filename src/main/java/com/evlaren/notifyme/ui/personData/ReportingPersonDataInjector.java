package com.evlaren.notifyme.ui.personData;

import com.evlaren.notifyme.communicator.NotifyMeService;

public abstract class ReportingPersonDataInjector {
    public static void injectService(ReportingPersonDataActivity personDataActivity, NotifyMeService notifyMeService){
        personDataActivity.notifyMeService = notifyMeService;
    }
}
