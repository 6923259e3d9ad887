/*
 * Reads the diagnostic upload reply; stored is a Boolean, so three cases arise: true makes
 * isStored true, false makes both checks false, and a missing or null value makes isUnrecognised
 * true.
 */
package com.evlaren.notifyme.data.source.remote.response;

import com.google.gson.annotations.SerializedName;

public class DiagUploadResponse {
    @SerializedName("detail")
    private String detail;

    @SerializedName("stored")
    private Boolean stored;

    public String getDetail() {
        return detail == null ? "" : detail;
    }

    public boolean isStored() {
        return stored != null && stored;
    }

    public boolean isUnrecognised() {
        return stored == null;
    }
}
