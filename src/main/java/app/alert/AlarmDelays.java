package app.alert;

import android.content.Context;

import app.prefs.AppPreferences;

public abstract class AlarmDelays {

    //  Reminder interval steps, in ms.
    public static final long[] VIBRATE_STEPS_MS  = {500, 1000, 2000, 5000, 10000, 30000};
    public static final long[] NOTIFY_STEPS_MS   = {2000, 5000, 10000, 30000, 60000};

    //  Preference keys.  A stored 0 means "not set": for the policy keys
//  the app default then applies.
    private static final String PREF_POLICY_VIBRATE_MS = "reminderPolicyVibrateMs";
    private static final String PREF_POLICY_NOTIFY_MS  = "reminderPolicyNotifyMs";
    private static final String PREF_LOCAL_VIBRATE_MS  = "reminderLocalVibrateMs";
    private static final String PREF_LOCAL_NOTIFY_MS   = "reminderLocalNotifyMs";

    //  Hard bounds that always apply, whatever the source.
    private static final long MAX_INTERVAL_MS = 300000L;          //  five minutes, maximum
    /**
     * Result always lies in [minMs, 300000]. For example, clampMs(200, 500) gives 500 and
     * clampMs(400000, 500) gives 300000.
     */
    private static long clampMs(long ms, long minMs) {
        return Math.max(minMs, Math.min(ms, MAX_INTERVAL_MS));
    }

    /**
     *  The vibrate interval to use right now, in ms: venue policy when one
     *  is stored, else the app default, with the local preference allowed
     *  to shorten it but not to lengthen it.
     */
    public static long getVibrateMs(Context context) {
        // The default is 1000 ms. The 500 ms floor equals VIBRATE_STEPS_MS[0], the shortest step
        // offered.
        return resolveMs(context, PREF_POLICY_VIBRATE_MS, PREF_LOCAL_VIBRATE_MS, 1000, 500);
    }

    /**
     *  The notification interval to use right now, same rules as
     *  getVibrateMs.
     */
    public static long getNotifyMs(Context context) {
        // The default is 5000 ms. The 2000 ms floor equals NOTIFY_STEPS_MS[0].
        return resolveMs(context, PREF_POLICY_NOTIFY_MS, PREF_LOCAL_NOTIFY_MS, 5000, 2000);
    }

    private static long resolveMs(Context context, String policyKey, String localKey,
                                  long defaultMs, long minMs) {
        AppPreferences prefs = AppPreferences.getInstance(context);
        long policy = prefs.getInt(policyKey, 0);
        // A policy outside 1..300000, including the "not set" 0, falls back to the default.
        long resolved = (policy > 0 && policy <= MAX_INTERVAL_MS) ? policy : defaultMs;
        long local = prefs.getInt(localKey, 0);
        if (local > 0 && local <= MAX_INTERVAL_MS) {
            //  Local may only tighten (shorten), never loosen past policy.
            resolved = Math.min(local, resolved);
        }
        // The floor is applied last, so a short local value is raised. With vibrate and no policy,
        // local 200 gives min(200, 1000) = 200, then 500. Local 3000 gives min(3000, 1000) = 1000.
        return clampMs(resolved, minMs);
    }

    /**  One-line account of the current intervals and where they come from. */
    public static String describe(Context context) {
        AppPreferences prefs = AppPreferences.getInstance(context);
        return "vibrate " + getVibrateMs(context) + "ms ("
                + describeSource(prefs.getInt(PREF_POLICY_VIBRATE_MS, 0),
                prefs.getInt(PREF_LOCAL_VIBRATE_MS, 0), 1000)
                + "), notify " + getNotifyMs(context) + "ms ("
                + describeSource(prefs.getInt(PREF_POLICY_NOTIFY_MS, 0),
                prefs.getInt(PREF_LOCAL_NOTIFY_MS, 0), 5000) + ")";
    }

    /**
     * Keep these tests in step with resolveMs, or the description will disagree with the interval
     * actually used.
     */
    private static String describeSource(int policyMs, int localMs, long defaultMs) {
        long base = (policyMs > 0 && policyMs <= MAX_INTERVAL_MS) ? policyMs : defaultMs;
        String basis = (policyMs > 0 && policyMs <= MAX_INTERVAL_MS) ? "venue policy" : "app default";
        if (localMs <= 0) return basis;
        if (localMs <= base) return "your setting, tighter than " + basis;
        return basis + "; your " + localMs + "ms ignored as looser";
    }

    /**
     *  Store the venue policy intervals; 0 clears a policy, reverting to
     *  the app default.  The local preference is not touched.  A change is
     *  logged.
     */
    public static void setVenuePolicy(Context context, int vibrateMs, int notifyMs) {
        AppPreferences prefs = AppPreferences.getInstance(context);
        int previousVibrate = prefs.getInt(PREF_POLICY_VIBRATE_MS, 0);
        int previousNotify  = prefs.getInt(PREF_POLICY_NOTIFY_MS, 0);
        // Read before the writes below so the log shows old and new values. Both keys are written
        // even when nothing changed.
        boolean changed = previousVibrate != vibrateMs || previousNotify != notifyMs;
        prefs.putInt(PREF_POLICY_VIBRATE_MS, vibrateMs);
        prefs.putInt(PREF_POLICY_NOTIFY_MS, notifyMs);
        if (changed) {
            DiagLog.writePipelineLine("REMINDER_POLICY", "none", "none",
                    "venue policy changed: vibrate " + previousVibrate + "->" + vibrateMs
                            + "ms, notify " + previousNotify + "->" + notifyMs + "ms");
        }
    }

    /**  Set the attendant's own preference, in ms.  0 clears it. */
    public static void setLocalVibrateMs(Context context, long ms) {
        // Stored as an int, like the other keys. The logged "effective" value has policy, default
        // and floor already applied.
        AppPreferences.getInstance(context).putInt(PREF_LOCAL_VIBRATE_MS, (int) ms);
        DiagLog.writePipelineLine("REMINDER_LOCAL", "none", "none",
                "attendant chose vibrate=" + ms + "ms, effective=" + getVibrateMs(context));
    }
}
