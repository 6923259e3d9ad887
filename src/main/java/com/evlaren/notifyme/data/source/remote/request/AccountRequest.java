/*
 * Carries a device and user account update in up to six fields; each constructor fills only the
 * fields it names, leaving the rest at 0 or null.
 */
package com.evlaren.notifyme.data.source.remote.request;

public class AccountRequest {
    int serviceDeviceID;
    int user_ID;
    String notifyGroups;
    String zones;
    String appDeviceToken;
    int appDeviceType;

    public AccountRequest(int serviceDeviceID, int user_ID, String notifyGroups, String zones, String appDeviceToken, int appDeviceType) {
        this.serviceDeviceID = serviceDeviceID;
        this.user_ID = user_ID;
        this.notifyGroups = notifyGroups;
        this.zones = zones;
        this.appDeviceToken = appDeviceToken;
        this.appDeviceType = appDeviceType;
    }

    /**
     * Leaves notifyGroups and zones null; under Gson's default settings null fields are left out
     * of the JSON, while the int fields are always written.
     */
    public AccountRequest(int serviceDeviceID, int user_ID, String appDeviceToken, int appDeviceType) {
        this.serviceDeviceID = serviceDeviceID;
        this.user_ID = user_ID;
        this.appDeviceToken = appDeviceToken;
        this.appDeviceType = appDeviceType;
    }

    /**
     * Only the two ids are set; appDeviceType stays 0, which is written as a value, not omitted.
     */
    public AccountRequest(int serviceDeviceID, int user_ID) {
        this.serviceDeviceID = serviceDeviceID;
        this.user_ID = user_ID;
    }

    public AccountRequest(int serviceDeviceID, int user_ID, String notifyGroups, String zones) {
        this.serviceDeviceID = serviceDeviceID;
        this.user_ID = user_ID;
        this.notifyGroups = notifyGroups;
        this.zones = zones;
    }
}
