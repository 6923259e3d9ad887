package com.evlaren.notifyme.models.response;

import g6.a_2;
import g6.c_2;

public class LocationByNFCIdResponse {

    @a_2
    @c_2("siteLocation_ID")
    private Integer siteLocationID;

    @a_2
    @c_2("status")
    private String status;

    @a_2
    @c_2("venueName")
    private Object venueName;

    @a_2
    @c_2("zoneName")
    private Object zoneName;

    @a_2
    @c_2("sName")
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
