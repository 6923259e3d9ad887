/*
 * Maps one entry of a member's alert history from JSON: the alert data, its date and time, and its
 * type, all kept as raw strings.
 */
package com.evlaren.notifyme.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberAlertHistoryResponse {

    @Expose
    @SerializedName("alertData")
    private String alertData;

    /**
     * Kept as the text the server sends; no date parsing happens here, so callers format or parse
     * it themselves.
     */
    @Expose
    @SerializedName("alertDateTime")
    private String alertDateTime;

    @Expose
    @SerializedName("alertType")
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
