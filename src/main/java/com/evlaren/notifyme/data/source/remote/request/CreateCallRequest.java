/*
 * Names the machine, zone sequence and notify event for a new call; the three ids are set only
 * through the constructor.
 */
package com.evlaren.notifyme.data.source.remote.request;

public class CreateCallRequest {
    int machine_ID;
    int zoneSequence_ID;
    int notifyEvent_ID;

    public CreateCallRequest(int machine_ID, int zoneSequence_ID, int notifyEvent_ID) {
        this.machine_ID = machine_ID;
        this.zoneSequence_ID = zoneSequence_ID;
        this.notifyEvent_ID = notifyEvent_ID;
    }
}
