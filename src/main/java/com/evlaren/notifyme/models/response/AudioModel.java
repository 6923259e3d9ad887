/*
 * Bundles a display name, an integer resource id and a channel id string for one audio choice; all
 * three are fixed at construction and read through getters.
 */
package com.evlaren.notifyme.models.response;

public class AudioModel {

    private String audioName;
    private int audioResId;
    private String audiochannelId;

    public AudioModel(String audioName, int audioResId, String audiochannelId) {
        this.audioName = audioName;
        this.audioResId = audioResId;
        this.audiochannelId = audiochannelId;
    }

    public String getAudioName() {
        return audioName;
    }

    public int getAudioResId() {
        return audioResId;
    }

    public String getAudiochannelId() {
        return audiochannelId;
    }
}
