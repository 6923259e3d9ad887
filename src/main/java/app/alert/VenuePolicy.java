package app.alert;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import app.prefs.AppPreferences;

/**
 * The venue policy that PolicyFetcher reads from the :8010 listener (MobileReminderPolicy), kept in
 * the preferences: the sign-out PIN (as its SHA-256), the message of the day and whether an alert
 * on a locked handset opens behind a "press to unlock" cover.
 */
public abstract class VenuePolicy {

    private static final String PREF_LOGOUT_PIN_SHA256 = "prefLogoutPinSha256";
    private static final String PREF_MOTD_TEXT = "prefMotdText";
    private static final String PREF_MOTD_REVISION = "prefMotdRevision";
    private static final String PREF_MOTD_ACK_REVISION = "prefMotdAckRevision";
    private static final String PREF_LOCKED_ALERT_SCREEN = "prefLockedAlertScreen";

    //  The PIN hash arrives as trimmed lower-case hex, "" meaning no PIN.
    public static void storeVenuePolicy(Context context, String logoutPinSha256, String motdText, String motdRevision) {
        AppPreferences prefs = AppPreferences.getInstance(context);
        // Nulls are stored as empty strings, so the readers below can call isEmpty and equals
        // without null checks.
        prefs.putString(PREF_LOGOUT_PIN_SHA256, logoutPinSha256 == null ? "" : logoutPinSha256);
        prefs.putString(PREF_MOTD_TEXT, motdText == null ? "" : motdText);
        prefs.putString(PREF_MOTD_REVISION, motdRevision == null ? "" : motdRevision);
    }

    public static void setLockedAlertScreen(Context context, boolean locked) {
        AppPreferences.getInstance(context).putBoolean(PREF_LOCKED_ALERT_SCREEN, locked);
    }

    public static boolean isLockedAlertScreen(Context context) {
        return AppPreferences.getInstance(context).getBoolean(PREF_LOCKED_ALERT_SCREEN, false);
    }

    public static boolean hasLogoutPin(Context context) {
        // An empty stored hash means no PIN is set.
        return !AppPreferences.getInstance(context).getString(PREF_LOGOUT_PIN_SHA256, "").isEmpty();
    }

    public static boolean checkLogoutPin(Context context, String entered) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((entered == null ? "" : entered).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // Two lower-case hex digits per byte, matching the stored form. The 32 digest bytes
            // give 64 characters.
            for (byte b : digest) hex.append(String.format("%02x", b));
            // With no PIN stored, nothing entered can match, because the computed hex is never
            // empty.
            return hex.toString().equals(AppPreferences.getInstance(context).getString(PREF_LOGOUT_PIN_SHA256, ""));
        } catch (Exception e) {
            EventLogger.logFailureWithCause("LOGOUT_PIN", "none", "could not check the sign-out PIN", e);
            // A digest failure counts as a wrong PIN.
            return false;
        }
    }

    //  The message of the day while its revision is unacknowledged, else "".
    public static String getVenueMessage(Context context) {
        AppPreferences prefs = AppPreferences.getInstance(context);
        String text = prefs.getString(PREF_MOTD_TEXT, "");
        if (text.isEmpty()) return "";
        // The message is hidden once the acknowledged revision equals the current one. A new
        // revision from the server shows it again.
        if (prefs.getString(PREF_MOTD_REVISION, "").equals(prefs.getString(PREF_MOTD_ACK_REVISION, ""))) return "";
        return text;
    }

    public static void acknowledgeVenueMessage(Context context) {
        AppPreferences prefs = AppPreferences.getInstance(context);
        // Records the current revision, so the message returns only after the revision changes.
        prefs.putString(PREF_MOTD_ACK_REVISION, prefs.getString(PREF_MOTD_REVISION, ""));
    }
}
