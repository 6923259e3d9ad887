/*
 * Holds a site location's id, zone, name and venue in public fields.
 */
package com.evlaren.notifyme.models.response;

public class SiteLocationResponse {
    public int siteLocation_ID;
    public String zoneName;
    public String sName;
    public String venueName;
}
