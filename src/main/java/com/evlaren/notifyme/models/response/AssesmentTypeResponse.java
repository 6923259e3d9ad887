package com.evlaren.notifyme.models.response;

import g6.c_2;

public class AssesmentTypeResponse {

    @c_2("compAssesmentTypeID")
    private int compAssesmentTypeID;

    @c_2("sName")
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
