package com.evlaren.notifyme.data.source.remote.response;

import g6.c_2;

import java.io.Serializable;

public class SequenceResponse implements Serializable {
    @c_2("zone_ID")
    public int zone_ID;
    @c_2("zoneSequence_ID")
    public int zoneSequence_ID;
    @c_2("zoneName")
    public String zoneName;
    @c_2("sequenceName")
    public String sequenceName;
    @c_2("startNumber")
    public int startNumber;

    public SequenceResponse(int zone_ID, String sequenceName) {
        this.zone_ID = zone_ID;
        this.sequenceName = sequenceName;
    }

    @c_2("endNumber")
    public int endNumber;

    public SequenceResponse(int zone_ID, String zoneName, String sequenceName, int startNumber, int endNumber, int zoneSequence_ID) {
        this.zone_ID = zone_ID;
        this.zoneName = zoneName;
        this.sequenceName = sequenceName;
        this.startNumber = startNumber;
        this.endNumber = endNumber;
        this.zoneSequence_ID = zoneSequence_ID;
    }
}
