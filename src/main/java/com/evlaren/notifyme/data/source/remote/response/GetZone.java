/*
 * Describes one zone by id and name, plus an isSelected flag read from JSON and changeable with
 * setSelected; a missing isSelected key leaves the flag false.
 */
package com.evlaren.notifyme.data.source.remote.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetZone implements Serializable {
    @SerializedName("zone_ID")
    public int zone_ID;

    @SerializedName("zoneName")
    public String zoneName;

    @SerializedName("isSelected")
    public boolean isSelected;

    public String getZoneName() {
        return zoneName;
    }

    public int getZone_ID() {
        return zone_ID;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setZone_ID(int zone_ID) {
        this.zone_ID = zone_ID;
    }
}
