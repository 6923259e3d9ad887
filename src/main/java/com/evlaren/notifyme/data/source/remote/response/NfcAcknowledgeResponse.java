/*
 * Parses the NFCAcknowledge reply into an error string and a boxed acknowledgement code.
 */
package com.evlaren.notifyme.data.source.remote.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NfcAcknowledgeResponse implements Serializable {
    @Expose
    @SerializedName("serror")
    private String serror;
    /**
     * Integer, not int, so a missing key yields null; the getter returns it as is, and unboxing it
     * without a null check throws NullPointerException.
     */
    @Expose
    @SerializedName("acknowledgeResponse")
    private Integer acknowledgeResponse;

    public Integer getAcknowledgeResponse() {
        return acknowledgeResponse;
    }

    public String getSerror() {
        return serror;
    }

    public void setAcknowledgeResponse(Integer acknowledgeResponse) {
        this.acknowledgeResponse = acknowledgeResponse;
    }

    public void setSerror(String serror) {
        this.serror = serror;
    }
}
