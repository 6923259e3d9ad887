package com.evlaren.notifyme.data.source.remote.response;

import g6.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReminderPolicyResponse {
    @c_2("logoutPinSha256")
    private String logoutPinSha256;
    @c_2("hiddenTiles")
    private List<String> hiddenTiles;
    @c_2("lockedAlertScreen")
    private Boolean lockedAlertScreen;
    @c_2("motdText")
    private String motdText;
    @c_2("motdRevision")
    private String motdRevision;
    @c_2("reminderNotifyMs")
    private Integer reminderNotifyMs;
    @c_2("reminderVibrateMs")
    private Integer reminderVibrateMs;

    public String getLogoutPinSha256() { return logoutPinSha256 == null ? "" : logoutPinSha256.trim().toLowerCase(Locale.US); }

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
        if (motdRevision == null || motdRevision.trim().isEmpty()) return getMotdText();
        return motdRevision.trim();
    }

    public int getNotifyMs() { return reminderNotifyMs == null || reminderNotifyMs < 0 ? 0 : reminderNotifyMs; }

    public int getVibrateMs() { return reminderVibrateMs == null || reminderVibrateMs < 0 ? 0 : reminderVibrateMs; }
}
