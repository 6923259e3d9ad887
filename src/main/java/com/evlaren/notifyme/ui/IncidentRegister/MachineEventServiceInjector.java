package com.evlaren.notifyme.ui.IncidentRegister;

import com.evlaren.notifyme.communicator.NotifyMeService;

public abstract class MachineEventServiceInjector {

    public static void injectService(MachineEventActivity activity, NotifyMeService service) {
        activity.notifyMeService = service;
    }
}
