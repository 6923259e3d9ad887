package com.evlaren.notifyme.ui.IncidentRegister;

import com.evlaren.notifyme.communicator.NotifyMeService;

public abstract class PatronHistoryServiceInjector {

    public static void injectService(PatronHistoryActivity activity, NotifyMeService service) {
        activity.service = service;
    }
}
