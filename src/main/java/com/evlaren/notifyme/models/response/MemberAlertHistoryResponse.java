package com.evlaren.notifyme.models.response;

import g6.a_2;
import g6.c_2;

public class MemberAlertHistoryResponse {

    @a_2
    @c_2("alertData")
    private String alertData;

    @a_2
    @c_2("alertDateTime")
    private String alertDateTime;

    @a_2
    @c_2("alertType")
    private String alertType;

    public String getAlertData() {
        return alertData;
    }

    public String getAlertDateTime() {
        return alertDateTime;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertData(String alertData) {
        this.alertData = alertData;
    }

    public void setAlertDateTime(String alertDateTime) {
        this.alertDateTime = alertDateTime;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }
}
