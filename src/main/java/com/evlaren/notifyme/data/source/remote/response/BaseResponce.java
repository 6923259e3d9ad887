/*
 * Maps the Message key onto a package-private field that has no accessors.
 */
package com.evlaren.notifyme.data.source.remote.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponce implements Serializable {
    @SerializedName("Message")
    String message;
}
