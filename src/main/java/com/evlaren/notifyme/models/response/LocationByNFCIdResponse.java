/*
 * Maps the location found for an NFC id: site location id, status, venue and zone names, and a
 * name under key sName. Its fields match ComplianceLocations, except that the id is a boxed
 * Integer.
 */
package com.evlaren.notifyme.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationByNFCIdResponse {

    /**
     * Null when the key is absent, so unboxing getSiteLocationID into an int without a check
     * throws NullPointerException.
     */
    @Expose
    @SerializedName("siteLocation_ID")
    private Integer siteLocationID;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Object-typed, like zoneName, so it takes whatever JSON type arrives, such as String or
     * Double.
     */
    @Expose
    @SerializedName("venueName")
    private Object venueName;

    @Expose
    @SerializedName("zoneName")
    private Object zoneName;

    @Expose
    @SerializedName("sName")
    private String sName;

    public Integer getSiteLocationID() {
        return siteLocationID;
    }

    public String getStatus() {
        return status;
    }

    public Object getVenueName() {
        return venueName;
    }

    public Object getZoneName() {
        return zoneName;
    }

    public String getsName() {
        return sName;
    }

    public void setSiteLocationID(Integer siteLocationID) {
        this.siteLocationID = siteLocationID;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVenueName(Object venueName) {
        this.venueName = venueName;
    }

    public void setZoneName(Object zoneName) {
        this.zoneName = zoneName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }
}
