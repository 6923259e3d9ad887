package com.evlaren.notifyme.data.source.remote.response;

import com.google.gson.annotations.SerializedName;

/** One call in /api/event: the open calls (flag false) or the history (flag true). */
public class GetEventHistory {

    /**
     * Any key missing from the JSON leaves its field null. Unlike the lookup responses, these
     * getters return null as is.
     */
    @SerializedName("mobileAppmessage_Id")
    private String mobileAppmessage_Id;
    @SerializedName("eventName")
    private String eventName;
    @SerializedName("deviceName")
    private String deviceName;
    @SerializedName("deviceType")
    private String deviceType;
    @SerializedName("dateTime")
    private String dateTime;
    @SerializedName("status")
    private String status;
    @SerializedName("actionEventType")
    private String actionEventType;
    /**
     * Kept as the server's text. Nothing here parses it.
     */
    @SerializedName("colourValueString")
    private String colourValueString;

    public String getMobileAppmessage_Id() {
        return mobileAppmessage_Id;
    }

    public String getEventName() {
        return eventName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getStatus() {
        return status;
    }

    public String getActionEventType() {
        return actionEventType;
    }

    public String getColourValueString() {
        return colourValueString;
    }
}
