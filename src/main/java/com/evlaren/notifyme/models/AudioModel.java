/*
 * Holds one audio option's display name, int resource id and channel id, which the constructor
 * sets and only getters read back.
 */
package com.evlaren.notifyme.models;

public class AudioModel {
    private String audioName;
    private int audioResId;
    private String audiochannelId;

    /**
     * Arguments come as name, resource id, channel id, and the third lands in audiochannelId.
     */
    public AudioModel(String audioname, int audioResId, String audioID) {
        this.audioName = audioname;
        this.audioResId = audioResId;
        this.audiochannelId = audioID;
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
