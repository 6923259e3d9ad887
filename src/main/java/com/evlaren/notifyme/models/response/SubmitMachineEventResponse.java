package com.evlaren.notifyme.models.response;

import com.google.gson.annotations.SerializedName;

public class SubmitMachineEventResponse {

    @SerializedName("serror")
    private String serror;

    /**
     * Null when the answer has no serror key.
     */
    public String getSerror() {
        return serror;
    }
}
