/*
 * Holds only the service device id, fixed at construction.
 */
package com.evlaren.notifyme.data.source.remote.request;

public class UpdatePushRequest  {
    int serviceDeviceID;

    public UpdatePushRequest(int serviceDeviceID) {
        this.serviceDeviceID = serviceDeviceID;
    }
}
