/*
 * Pairs a user id with that user's zones given as one string.
 */
package com.evlaren.notifyme.data.source.remote.request;

public class UpdateZoneRequest {
    int user_ID;
    String zones;

    public UpdateZoneRequest(int user_ID, String zones) {
        this.user_ID = user_ID;
        this.zones = zones;
    }
}
