/*
 * Holds one user's id, name and groups string as parsed from the user_ID, userName and userGroups
 * keys.
 */
package com.evlaren.notifyme.data.source.remote.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetUser implements Serializable {
    @SerializedName("user_ID")
    public int user_ID;
    @SerializedName("userName")
    public String userName;
    @SerializedName("userGroups")
    public String userGroups;

    public String getUserGroups() {
        return userGroups;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returns user_ID; setUsersAvaillUpdate_ID below writes that same field, so both names address
     * one value.
     */
    public int getUsersAvaillUpdate_ID() {
        return user_ID;
    }

    public void setUserGroups(String userGroups) {
        this.userGroups = userGroups;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUsersAvaillUpdate_ID(int usersAvaillUpdate_ID) {
        this.user_ID = usersAvaillUpdate_ID;
    }
}
