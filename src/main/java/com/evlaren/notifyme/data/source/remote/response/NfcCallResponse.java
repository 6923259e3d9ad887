/*
 * Parses the replies of the three NFC close and escalate endpoints into an error string and a
 * boxed close-call code.
 */
package com.evlaren.notifyme.data.source.remote.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NfcCallResponse implements Serializable {
    @Expose
    @SerializedName("serror")
    private String serror;
    /**
     * A missing closeCallResponse key leaves null, so check getCloseCallResponse for null before
     * unboxing it.
     */
    @Expose
    @SerializedName("closeCallResponse")
    private Integer closeCallResponse;

    public Integer getCloseCallResponse() {
        return closeCallResponse;
    }

    public String getSerror() {
        return serror;
    }

    public void setCloseCallResponse(Integer closeCallResponse) {
        this.closeCallResponse = closeCallResponse;
    }

    public void setSerror(String serror) {
        this.serror = serror;
    }
}
