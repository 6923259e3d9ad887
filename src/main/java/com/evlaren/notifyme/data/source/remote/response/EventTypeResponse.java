/*
 * Names one notify event type by id and display name, filled either by the constructor or from the
 * notifyEvent_ID and notifyName keys.
 */
package com.evlaren.notifyme.data.source.remote.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventTypeResponse implements Serializable {

    /**
     * Builds an entry directly in code; both values can still be replaced later through the
     * setters.
     */
    public EventTypeResponse(int notifyEvent_ID, String notifyName) {
        this.notifyEvent_ID = notifyEvent_ID;
        this.notifyName = notifyName;
    }

    @SerializedName("notifyEvent_ID")
    public int notifyEvent_ID;
    @SerializedName("notifyName")
    public String notifyName;

    public int getNotifyEvent_ID() {
        return notifyEvent_ID;
    }

    public String getNotifyName() {
        return notifyName;
    }

    public void setNotifyEvent_ID(int notifyEvent_ID) {
        this.notifyEvent_ID = notifyEvent_ID;
    }

    public void setNotifyName(String notifyName) {
        this.notifyName = notifyName;
    }
}
