package com.evlaren.notifyme.ui.personData;

import com.evlaren.notifyme.communicator.NotifyMeService;

public abstract class PersonDataInjector {
    public static void injectService(PersonDataActivity personDataActivity, NotifyMeService notifyMeService){
        personDataActivity.notifyMeService = notifyMeService;
    }
}
