/*
 * Holds one device entry: a service device id and a display name, read from the serviceDevice_ID
 * and deviceName keys or supplied through the constructor.
 */
package com.evlaren.notifyme.data.source.remote.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetDeviceList implements Serializable {
    @SerializedName("serviceDevice_ID")
    public int serviceDevice_ID;
    @SerializedName("deviceName")
    public String deviceName;

    /**
     * Sets both fields at once; the setters can still change them afterwards.
     */
    public GetDeviceList(int serviceDevice_ID, String deviceName) {
        this.serviceDevice_ID = serviceDevice_ID;
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getServiceDevice_ID() {
        return serviceDevice_ID;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setServiceDevice_ID(int serviceDevice_ID) {
        this.serviceDevice_ID = serviceDevice_ID;
    }
}
