/*
 * Holds one zone sequence, a named range from startNumber to endNumber within a zone. Gson fills
 * it from JSON, or code builds it through either constructor; it implements Serializable so
 * instances can go through Java serialization.
 */
package com.evlaren.notifyme.data.source.remote.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SequenceResponse implements Serializable {
    @SerializedName("zone_ID")
    public int zone_ID;
    @SerializedName("zoneSequence_ID")
    public int zoneSequence_ID;
    @SerializedName("zoneName")
    public String zoneName;
    @SerializedName("sequenceName")
    public String sequenceName;
    @SerializedName("startNumber")
    public int startNumber;

    /**
     * Sets only the zone id and sequence name; every other field keeps its default of 0 or null.
     */
    public SequenceResponse(int zone_ID, String sequenceName) {
        this.zone_ID = zone_ID;
        this.sequenceName = sequenceName;
    }

    @SerializedName("endNumber")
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
