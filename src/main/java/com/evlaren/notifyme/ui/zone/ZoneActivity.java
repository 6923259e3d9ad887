package com.evlaren.notifyme.ui.zone;

import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.ui.base.BaseActivity;

import javax.inject.Inject;

// Placeholder until this screen's issue writes it: the class with its injected field, so the component compiles.
public class ZoneActivity extends BaseActivity {

    @Inject
    public NotifyMeService notifyMeService;
}
