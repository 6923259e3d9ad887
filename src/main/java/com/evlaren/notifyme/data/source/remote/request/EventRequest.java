/*
 * Records an action on a mobile app message: the event type, notes, a reason and the device id,
 * all set once through the constructor.
 */
package com.evlaren.notifyme.data.source.remote.request;

public class EventRequest {
    int actionEventType;
    String notes;
    int serviceDeviceID;
    int  mobileAppmessage_Id;
    String reason;

    public EventRequest(int actionEventType, String notes, int serviceDeviceID, int mobileAppmessage_Id, String reason) {
        this.actionEventType = actionEventType;
        this.notes = notes;
        this.serviceDeviceID = serviceDeviceID;
        this.mobileAppmessage_Id = mobileAppmessage_Id;
        this.reason = reason;
    }
}
