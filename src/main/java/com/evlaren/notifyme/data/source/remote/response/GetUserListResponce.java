/*
 * Wraps the GetUser entries found under the getUserArrayList key; the list is null when the key is
 * absent, and the getter returns the stored list itself rather than a copy.
 */
package com.evlaren.notifyme.data.source.remote.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetUserListResponce implements Serializable{
    @SerializedName("getUserArrayList")
    public ArrayList<GetUser> getUserArrayList;

    public ArrayList<GetUser> getGetUserArrayList() {
        return getUserArrayList;
    }

    public void setGetUserArrayList(ArrayList<GetUser> getUserArrayList) {
        this.getUserArrayList = getUserArrayList;
    }
}
