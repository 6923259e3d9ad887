package com.evlaren.notifyme.ui.IncidentRegister;

import com.evlaren.notifyme.communicator.NotifyMeService;

public abstract class ThirdPartyServiceInjector {

    public static void injectService(ThirdPartyActivity activity, NotifyMeService service) {
        activity.service = service;
    }
}
