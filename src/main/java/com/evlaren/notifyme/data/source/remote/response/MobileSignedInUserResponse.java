package com.evlaren.notifyme.data.source.remote.response;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * Signed-in user details for a device. Every field is nullable-typed so a missing or null
 * field simply leaves it empty.
 */
public class MobileSignedInUserResponse {

    @SerializedName("device")
    private Integer device;

    @SerializedName("loginStatus")
    private Integer loginStatus;

    /**
     * The JSON key is nmUser_ID while the field is nmUserId. To follow a server rename, change
     * only the annotation.
     */
    @SerializedName("nmUser_ID")
    private Integer nmUserId;

    /**
     * Not consulted by isUsable() or isSignedIn().
     */
    @SerializedName("rosterRowId")
    private Integer rosterRowId;

    @SerializedName("signedIn")
    private Boolean signedIn;

    @SerializedName("source")
    private String source;

    /** @return the device id, or 0 if absent. */
    public int getDevice() {
        return device == null ? 0 : device;
    }

    /** @return the login status, or 0 if absent. */
    public int getLoginStatus() {
        return loginStatus == null ? 0 : loginStatus;
    }

    /** @return the NM user id, or 0 if absent. */
    public int getNmUserId() {
        return nmUserId == null ? 0 : nmUserId;
    }

    /** @return the roster row id, or 0 if absent. */
    public int getRosterRowId() {
        return rosterRowId == null ? 0 : rosterRowId;
    }

    /** @return the source, trimmed + lowercased, or "" if absent. */
    public String getSource() {
        // Locale.US keeps lowercasing stable under locales such as Turkish, where "I" lowercases
        // to a dotless i. For example, " Roster " becomes "roster".
        return source == null ? "" : source.trim().toLowerCase(Locale.US);
    }

    /**
     * True only when the signedIn flag is present and true, there is a valid NM user id (> 0),
     * and the source is 'roster'. This is narrower than {@link #isUsable()}.
     */
    public boolean isSignedIn() {
        // Example: signedIn true, nmUser_ID 0 and source "roster" give false. Source "ROSTER "
        // with user id 5 gives true.
        return signedIn != null && signedIn && getNmUserId() > 0 && "roster".equals(getSource());
    }

    /** True when the signed-in field is missing (unknown) - distinct from a verdict of false. */
    public boolean lacksSignedInVerdict() {
        return signedIn == null;
    }

    /**
     * True when at least one of device, user id or source was present.
     * An entirely empty body leaves every field null.
     */
    public boolean isUsable() {
        // loginStatus, rosterRowId and signedIn do not count, so a body holding only signedIn:true
        // is not usable. A source that is present but blank still counts.
        return device != null || nmUserId != null || source != null;
    }

    /** True when the server positively reports that nobody is signed in. */
    public boolean isNobodySignedIn() {
        String normalised = getSource();
        // Compares the normalised value, so "NoUser" and " none " match but "no user" does not.
        return "none".equals(normalised) || "nouser".equals(normalised);
    }

    /** True when the server reports only a stale/previous operator. */
    public boolean isStaleOnly() {
        // This check, isServerError() and isNobodySignedIn() all test the same normalised source,
        // so at most one of them is true at a time.
        return "stale".equals(getSource());
    }

    /** True when the server reports a generic processing error. */
    public boolean isServerError() {
        return "error".equals(getSource());
    }
}
