/*
 * Holds a NotifyMeService reference that the app component fills in while the object is being
 * constructed.
 */
package com.evlaren.notifyme.communicator;

import com.evlaren.notifyme.NotifyMeApp;

import javax.inject.Inject;
import javax.inject.Singleton;

public class WebApiCall {

    @Inject
    NotifyMeService service;

    @Singleton
    public WebApiCall() {
        NotifyMeApp.getInstance().getAppComponent().inject(this);
    }
}
