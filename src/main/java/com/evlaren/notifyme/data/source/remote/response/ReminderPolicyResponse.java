/*
 * Carries a reminder policy decoded from JSON and normalises each value in its getter, so callers
 * get no nulls: strings are trimmed, hidden tiles are filtered, the flag defaults to false and
 * durations are at least 0. Boxed field types let an absent key stay null until its getter picks
 * the default.
 */
package com.evlaren.notifyme.data.source.remote.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReminderPolicyResponse {
    @SerializedName("logoutPinSha256")
    private String logoutPinSha256;
    @SerializedName("hiddenTiles")
    private List<String> hiddenTiles;
    @SerializedName("lockedAlertScreen")
    private Boolean lockedAlertScreen;
    @SerializedName("motdText")
    private String motdText;
    @SerializedName("motdRevision")
    private String motdRevision;
    @SerializedName("reminderNotifyMs")
    private Integer reminderNotifyMs;
    @SerializedName("reminderVibrateMs")
    private Integer reminderVibrateMs;

    /**
     * Lower-cases with Locale.US so a hex digest compares alike in every device locale; a missing
     * value gives an empty string.
     */
    public String getLogoutPinSha256() { return logoutPinSha256 == null ? "" : logoutPinSha256.trim().toLowerCase(Locale.US); }

    /**
     * Returns a new list on each call, with entries trimmed and null or blank ones dropped: [" a
     * ", null, " "] gives ["a"].
     */
    public List<String> getHiddenTiles() {
        if (hiddenTiles == null) return new ArrayList<>();
        List<String> result = new ArrayList<>();
        for (String tile : hiddenTiles) {
            if (tile == null) continue;
            String cleaned = tile.trim();
            if (cleaned.isEmpty()) continue;
            result.add(cleaned);
        }
        return result;
    }

    public boolean getLockedAlertScreen() { return lockedAlertScreen != null && lockedAlertScreen; }

    public String getMotdText() { return motdText == null ? "" : motdText.trim(); }

    // Falls back to the message text when no revision is given
    public String getMotdRevision() {
        // A blank revision counts as absent: revision "  " with text " Hi " gives "Hi".
        if (motdRevision == null || motdRevision.trim().isEmpty()) return getMotdText();
        return motdRevision.trim();
    }

    /**
     * Null or negative gives 0, so -5 gives 0 and 300 stays 300; getVibrateMs follows the same
     * rule.
     */
    public int getNotifyMs() { return reminderNotifyMs == null || reminderNotifyMs < 0 ? 0 : reminderNotifyMs; }

    public int getVibrateMs() { return reminderVibrateMs == null || reminderVibrateMs < 0 ? 0 : reminderVibrateMs; }
}
