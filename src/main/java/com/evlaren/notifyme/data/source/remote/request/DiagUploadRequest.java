/*
 * Builds a diagnostic upload whose six final fields are fixed by the constructor and written under
 * the capitalised keys given by @SerializedName rather than the Java field names.
 */
package com.evlaren.notifyme.data.source.remote.request;

import com.google.gson.annotations.SerializedName;

public class DiagUploadRequest {
    @SerializedName("DeviceName")
    private final String deviceName;

    @SerializedName("Message")
    private final String message;

    @SerializedName("Type")
    private final String type;

    @SerializedName("Date")
    private final String date;

    @SerializedName("ServiceDeviceID")
    private final int serviceDeviceID;

    @SerializedName("UsersAvaillUpdateID")
    private final int usersAvaillUpdateID;

    /**
     * date is taken as a ready-made string, so its format is whatever the caller supplies.
     */
    public DiagUploadRequest(String deviceName,
                             String message,
                             String type,
                             String date,
                             int serviceDeviceID,
                             int usersAvaillUpdateID) {
        this.deviceName = deviceName;
        this.message = message;
        this.type = type;
        this.date = date;
        this.serviceDeviceID = serviceDeviceID;
        this.usersAvaillUpdateID = usersAvaillUpdateID;
    }

    /**
     * Null-safe length of the message: null gives 0, and "disk full" gives 9.
     */
    public int getMessageLength() {
        return message == null ? 0 : message.length();
    }
}
