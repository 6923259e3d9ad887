/*
 * Maps a signed-in user record from JSON and guards its reads. String getters turn null into an
 * empty string and getRosterRowId turns null into 0, while the status and device fields come back
 * boxed and may be null. isUsable and toString build on these getters.
 */
package com.evlaren.notifyme.models.response;

import com.google.gson.annotations.SerializedName;

public class SignedInUserResponse {

    /**
     * Filled from key user_ID, not a key named after the field.
     */
    @SerializedName("user_ID")
    private Integer rosterRowId;

    @SerializedName("userName")
    private String userName;

    @SerializedName("zones")
    private String zones;

    @SerializedName("notifyGroups")
    private String notifyGroups;

    @SerializedName("userGroups")
    private String userGroups;

    @SerializedName("breakStatus")
    private Integer breakStatus;

    @SerializedName("breakName")
    private String breakName;

    @SerializedName("loginStatus")
    private Integer loginStatus;

    @SerializedName("devicePk")
    private Integer devicePk;

    @SerializedName("devices")
    private String devices;

    public String getBreakName() {
        return breakName == null ? "" : breakName;
    }

    public Integer getBreakStatus() {
        return breakStatus;
    }

    public Integer getDevicePk() {
        return devicePk;
    }

    public String getDevices() {
        return devices == null ? "" : devices;
    }

    public Integer getLoginStatus() {
        return loginStatus;
    }

    public String getNotifyGroups() {
        return notifyGroups == null ? "" : notifyGroups;
    }

    public int getRosterRowId() {
        return rosterRowId == null ? 0 : rosterRowId;
    }

    public String getUserGroups() {
        return userGroups == null ? "" : userGroups;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public String getZones() {
        return zones == null ? "" : zones;
    }

    public boolean isUsable() {
        // Needs a login status plus at least one of zones or notify groups: loginStatus 1 with
        // empty zones and notifyGroups "A" gives true, while a null loginStatus gives false
        // whatever the others hold.
        return loginStatus != null && (!getZones().isEmpty() || !getNotifyGroups().isEmpty());
    }

    @Override
    public String toString() {
        // Leaves out userGroups, breakStatus and breakName, and prints a null loginStatus or
        // devicePk as null.
        return "SignedInUser{" +
                "rosterRowId=" + getRosterRowId() +
                ", userName='" + getUserName() + '\'' +
                ", zones='" + getZones() + '\'' +
                ", notifyGroups='" + getNotifyGroups() + '\'' +
                ", loginStatus=" + loginStatus +
                ", devicePk=" + devicePk +
                ", devices='" + getDevices() + '\'' +
                '}';
    }
}
