package com.evlaren.notifyme.ui.createCall;

import com.evlaren.notifyme.communicator.NotifyMeService;

public abstract class CreateCallServiceInjector {

    public static void injectService(CreateCallActivity activity, NotifyMeService service) {
        activity.service = service;
    }
}
