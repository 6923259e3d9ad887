/*
 * Holds a check-in for a device, user and event together with a latitude and longitude, all set
 * once through the constructor.
 */
package com.evlaren.notifyme.data.source.remote.request;

public class CheckInRequest  {
    int  serviceDeviceID;
    int  userId;
    int  eventId;
    double  latitude;
    double  longitude;

    public CheckInRequest(int serviceDeviceID, int userId, int eventId, double latitude, double longitude) {
        this.serviceDeviceID = serviceDeviceID;
        this.userId = userId;
        this.eventId = eventId;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
