/*
 * Carries the previous and current service device ids with the app device type, token and user id,
 * all fixed at construction and with no @SerializedName overrides.
 */
package com.evlaren.notifyme.data.source.remote.request;

public class DeviceRegisterRequest  {
    int oldServiceDevice_ID;
    int serviceDeviceID;
    int appDeviceType;
    String appDeviceToken;
    int user_ID;

    public DeviceRegisterRequest(int oldServiceDevice_ID, int serviceDeviceID, int appDeviceType, String appDeviceToken, int user_ID) {
        this.oldServiceDevice_ID = oldServiceDevice_ID;
        this.serviceDeviceID = serviceDeviceID;
        this.appDeviceType = appDeviceType;
        this.appDeviceToken = appDeviceToken;
        this.user_ID = user_ID;
    }
}
