package com.evlaren.notifyme.ui.IncidentRegister;

import com.evlaren.notifyme.communicator.NotifyMeService;

public abstract class VenueEventServiceInjector {

    public static void injectService(VenueEventActivity activity, NotifyMeService service) {
        activity.notifyMeService = service;
    }
}
