/*
 * Maps one assessment type from JSON, an integer id plus a name under key sName; Gson fills the
 * private fields, and the setters let code build or change one.
 */
package com.evlaren.notifyme.models.response;

import com.google.gson.annotations.SerializedName;

public class AssesmentTypeResponse {

    @SerializedName("compAssesmentTypeID")
    private int compAssesmentTypeID;

    @SerializedName("sName")
    private String sName;

    public int getCompAssesmentTypeID() {
        return compAssesmentTypeID;
    }

    public String getsName() {
        return sName;
    }

    public void setCompAssesmentTypeID(int compAssesmentTypeID) {
        this.compAssesmentTypeID = compAssesmentTypeID;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }
}
