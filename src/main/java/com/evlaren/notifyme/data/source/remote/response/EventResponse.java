/*
 * Keeps only the serror string from an event reply; a missing key leaves it null.
 */
package com.evlaren.notifyme.data.source.remote.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventResponse implements Serializable {

    @SerializedName("serror")
    public String serror;

    public String getSerror() {
        return serror;
    }

    public void setSerror(String serror) {
        this.serror = serror;
    }
}
