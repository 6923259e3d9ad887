package app.alert;

import android.content.Context;
import android.util.Log;

import app.prefs.AppPreferences;

public abstract class ServerContact {

    private static final String PREF_LAST_CONTACT_AT   = "prefLastServerContactAt";
    private static final String PREF_LAST_CONTACT_WHAT = "prefLastServerContactWhat";

    /**
     *  When the server was last heard from and what it sent, without
     *  judging whether that is a fault.
     */
    public static String describeLastContact(Context context) {
        // Negative means no record or an unreadable one.
        long age = getLastContactAgeMs(context);
        if (age < 0) {
            return "no contact from the server recorded yet on this install";
        }
        String what;
        try {
            // "contact" is also the fallback when the stored description is missing.
            what = AppPreferences.getInstance(context).getString(PREF_LAST_CONTACT_WHAT, "contact");
        } catch (Exception ex) {
            what = "contact";
        }
        return "last heard from the server " + formatElapsed(age) + " ago (" + what + ")";
    }

    /**
     *  Formats an age for a sentence: 33s / 8 min / 2h 15 min.
     */
    private static String formatElapsed(long millis) {
        // Integer division truncates. 89999 ms gives "89s", 90000 ms gives "1 min", and 8100000 ms
        // (135 min) gives "2h 15 min".
        long seconds = millis / 1000;
        if (seconds < 90) {
            return seconds + "s";
        }
        long minutes = seconds / 60;
        if (minutes < 90) {
            return minutes + " min";
        }
        long hours = minutes / 60;
        return hours + "h " + (minutes % 60) + " min";
    }

    /**
     *  Logs a SERVER_SILENT line when the last recorded contact is at
     *  least 15 minutes old.  Nothing is logged when no contact has been
     *  recorded yet.
     */
    private static final long SILENCE_REPORT_MS = 15 * 60 * 1000;

    public static void reportSilence(Context context, String nudge) {
        try {
            long silence = getLastContactAgeMs(context);
            if (silence < 0) {
                // -1 also covers an unreadable or future timestamp, so those are never reported as
                // silence.
                return;  //  first push on this install: there is no gap to report
            }
            if (silence < SILENCE_REPORT_MS) {
                return;
            }
            DiagLog.writePipelineLine("SERVER_SILENT", "none", "none",
                    describeLastContact(context) + " - at " + nudge + ". "
                            + "This is a measurement, NOT a diagnosis - it says only that "
                            + "nothing was received, never that nothing was sent. Five "
                            + "things produce it and this app can see none of them: "
                            + "heartbeats disabled for the connection; the device excluded "
                            + "from the roster (IgnoreOnlineStatus, which is currently SET "
                            + "on most device rows because clearing it made healthy idle "
                            + "handsets read offline and stop being offered calls); the "
                            + "device not held by a signed-in attendant; no usable push "
                            + "token; or the server's worker thread having stopped, which "
                            + "has happened twice for over an hour each time while the "
                            + "service still looked healthy. Check the server's WORKER_ALIVE "
                            + "lines for this window before concluding anything about this "
                            + "handset");
        } catch (Exception ex) {
            //  Silent on purpose: a failure to report must not affect the caller.
        }
    }

    /**
     *  Record a successful exchange with the server.  Never throws.
     */
    public static void recordContact(Context context, String what) {
        try {
            AppPreferences prefs = AppPreferences.getInstance(context);
            // Epoch ms stored as text; getLastContactAgeMs parses it back with Long.parseLong.
            prefs.putString(PREF_LAST_CONTACT_AT, Long.toString(System.currentTimeMillis()));
            prefs.putString(PREF_LAST_CONTACT_WHAT, (what != null) ? what : "contact");
        } catch (Exception ex) {
            //  Logged so a reader knows the next gap figure may be wrong.
            Log.e("NM/FAIL",
                    "could not record server contact - the next gap figure will be wrong: " + ex);
        }
    }

    /** Milliseconds since the last recorded contact, or -1 if none is recorded or the record is unreadable. */
    public static long getLastContactAgeMs(Context context) {
        try {
            String atStr = AppPreferences.getInstance(context).getString(PREF_LAST_CONTACT_AT, "");
            if (atStr == null || atStr.isEmpty()) {
                return -1;
            }
            long age = System.currentTimeMillis() - Long.parseLong(atStr);
            // A future timestamp reads the same as "no contact recorded".
            return (age >= 0) ? age : -1;   //  a clock set backwards is not a negative wait
        } catch (Exception ex) {
            //  The -1 returned here reads as "no contact recorded", which may
//  be wrong, so it is logged.
            Log.e("NM/FAIL",
                    "last-contact timestamp is unreadable - the gap will be reported as "
                            + "'first push on this install', which may be wrong: " + ex);
            return -1;
        }
    }
}
