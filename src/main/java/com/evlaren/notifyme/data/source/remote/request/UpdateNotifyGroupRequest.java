/*
 * Sets a user's notify groups, passed as one string, through the constructor.
 */
package com.evlaren.notifyme.data.source.remote.request;

public class UpdateNotifyGroupRequest {
    int user_ID;
    String notifyGroups;

    public UpdateNotifyGroupRequest(int user_ID, String notifyGroups) {
        this.user_ID = user_ID;
        this.notifyGroups = notifyGroups;
    }
}
