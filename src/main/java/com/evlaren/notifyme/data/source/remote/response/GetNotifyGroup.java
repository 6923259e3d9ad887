/*
 * Represents a selectable notify group: id and name from the server plus an isSelected flag that
 * code can toggle with setSelected.
 */
package com.evlaren.notifyme.data.source.remote.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetNotifyGroup implements Serializable {

    /**
     * Leaves isSelected at false; call setSelected to mark the group as chosen.
     */
    public GetNotifyGroup(int notifyGroup_ID, String groupName) {
        this.notifyGroup_ID = notifyGroup_ID;
        this.groupName = groupName;
    }

    @SerializedName("notifyGroup_ID")
    public int notifyGroup_ID;
    @SerializedName("groupName")
    public String groupName;

    /**
     * The initializer matches the primitive default, so a missing isSelected key leaves the flag
     * false whichever way the object is created.
     */
    @SerializedName("isSelected")
    public boolean isSelected = false;

    public String getGroupName() {
        return groupName;
    }

    public int getNotifyGroup_ID() {
        return notifyGroup_ID;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setNotifyGroup_ID(int notifyGroup_ID) {
        this.notifyGroup_ID = notifyGroup_ID;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
