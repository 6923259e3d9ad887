package com.evlaren.notifyme.models.response;

import g6.a_2;
import g6.c_2;

public class GetComplianceImageResponse {

    @a_2
    @c_2("imageUrl")
    private String imageData;

    @a_2
    @c_2("serror")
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
