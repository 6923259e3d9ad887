/*
 * Maps an image lookup reply: field imageData is read from key imageUrl, and serror holds an error
 * string; each is null when its key is absent.
 */
package com.evlaren.notifyme.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetComplianceImageResponse {

    @Expose
    @SerializedName("imageUrl")
    private String imageData;

    @Expose
    @SerializedName("serror")
    private String serror;


    public String getImageData() {
        return imageData;
    }

    public String getSerror() {
        return serror;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public void setSerror(String serror) {
        this.serror = serror;
    }
}
