package com.evlaren.notifyme.ui.deviceList;

import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.ui.base.BaseActivity;

import javax.inject.Inject;

// Placeholder until this screen's issue writes it: the class with its injected field, so the component compiles.
public class DeviceActivity extends BaseActivity {

    @Inject
    public NotifyMeService notifyMeService;
}
