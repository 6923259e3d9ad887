/*
 * Serves as both the body and the parsed reply of the sound-set PUT, pairing a device id with a
 * sound file name.
 */
package com.evlaren.notifyme.data.source.remote.request;

public class NotificationSoundSetRequest {
    /**
     * Boxed so it can be null; the getter and setter named ServiceDeviceID read and write this
     * field, whose own name supplies the JSON key under Gson's defaults.
     */
    Integer serviceDevice_ID;

    String soundFileName;

    public NotificationSoundSetRequest(Integer serviceDevice_ID, String soundFileName) {
        this.serviceDevice_ID = serviceDevice_ID;
        this.soundFileName = soundFileName;
    }

    public Integer getServiceDeviceID() {
        return serviceDevice_ID;
    }

    public String getSoundFileName() {
        return soundFileName;
    }

    public void setServiceDeviceID(Integer serviceDeviceID) {
        this.serviceDevice_ID = serviceDeviceID;
    }

    public void setSoundFileName(String soundFileName) {
        this.soundFileName = soundFileName;
    }
}
