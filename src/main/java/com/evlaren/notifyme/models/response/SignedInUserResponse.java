package com.evlaren.notifyme.models.response;

import g6.c_2;

public class SignedInUserResponse {

    @c_2("user_ID")
    private Integer rosterRowId;

    @c_2("userName")
    private String userName;

    @c_2("zones")
    private String zones;

    @c_2("notifyGroups")
    private String notifyGroups;

    @c_2("userGroups")
    private String userGroups;

    @c_2("breakStatus")
    private Integer breakStatus;

    @c_2("breakName")
    private String breakName;

    @c_2("loginStatus")
    private Integer loginStatus;

    @c_2("devicePk")
    private Integer devicePk;

    @c_2("devices")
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
        return loginStatus != null && (!getZones().isEmpty() || !getNotifyGroups().isEmpty());
    }

    @Override
    public String toString() {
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
