/*
 * Raises the alarm stream while an alert sounds and puts it back afterwards. raiseAlarmVolume
 * saves the operator's level in savedVolume, jumps to 65% of the stream maximum and posts a step
 * to the main looper every 500 ms that climbs toward full until 15 seconds have passed;
 * restoreVolume cancels the pending step and writes the saved level back. savedVolume doubles as
 * the running flag: non-null means a ramp owns the stream, and every step re-checks it under the
 * class lock, so a step arriving after a restore changes nothing. describeVolume and hasDndAccess
 * only read state for diagnostics.
 */
package app.alert;

import android.content.Context;
import android.media.AudioManager;

public abstract class AlarmVolume {
    /**
     * Ramp steps run on the main looper whatever thread started the ramp.
     */
    private static final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    /**
     * Level to put back on restore, or null when no ramp is active; read and written only inside
     * synchronized methods.
     */
    private static Integer savedVolume = null;
    private static Runnable rampTask   = null;

    /**
     * Wall-clock start of the current ramp; each step measures progress from here, so the
     * 15-second span holds even if steps run late.
     */
    private static long rampStartMillis = 0;

    /**
     * Removes the queued step, if any, so at most one step is pending; called before each new post
     * and on restore.
     */
    private static void cancelRamp() {
        Runnable t = rampTask;
        if (t != null) { mainHandler.removeCallbacks(t); rampTask = null; }
    }

    static long getRampStartMillis() { return rampStartMillis; }

    //  Both take the lock restoreVolume holds, and do nothing once it has ended the ramp.
    static synchronized boolean trySetVolume(AudioManager am, int target, int max) {
        return savedVolume != null && setAlarmVolume(am, target, max);
    }

    static synchronized void scheduleRamp(Context ctx, AudioManager am, int max) {
        if (savedVolume != null) postRampStep(ctx, am, max);
    }

    public static String describeVolume(android.content.Context context) {
        try {
            android.media.AudioManager am = (android.media.AudioManager)
                    context.getSystemService(android.content.Context.AUDIO_SERVICE);
            if (am == null) return "unknown";
            int max = am.getStreamMaxVolume(android.media.AudioManager.STREAM_ALARM);
            int now = am.getStreamVolume(android.media.AudioManager.STREAM_ALARM);
            // For example, 0 out of 7 reads "0/7 (SILENT)".
            return now + "/" + max + (now == 0 ? " (SILENT)" : "");
        } catch (Exception e) {
            return "unknown";
        }
    }

    public static boolean hasDndAccess(Context ctx) {
        // Below API 23 there is no notification-policy access to grant, so it counts as held.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) return true;

        try {
            android.app.NotificationManager nm = (android.app.NotificationManager)
                    ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            return nm != null && nm.isNotificationPolicyAccessGranted();
        } catch (Exception e) { return false; }
    }

    public static synchronized void restoreVolume(Context ctx) {
        cancelRamp();

        // Clearing savedVolume before touching the stream ends the ramp even if the restore below
        // fails.
        Integer toRestore = savedVolume;
        savedVolume = null;
        // Null means nothing was raised or it was already restored, so a repeated call returns
        // here.
        if (toRestore == null) return;

        try {
            AudioManager am = (AudioManager)
                    ctx.getSystemService(Context.AUDIO_SERVICE);
            if (am == null) return;
            am.setStreamVolume(AudioManager.STREAM_ALARM, toRestore, 0);
            EventLogger.writePipelineLine("VOLUME", "none", "none", "alarm volume returned to the level the operator had set (" + toRestore + ")");
        } catch (Exception e) {

            EventLogger.logFailureWithCause("VOLUME", "none", "could not restore the previous alarm volume", e);
        }
    }

    private static boolean setAlarmVolume(AudioManager am, int target, int max) {
        String rejected = "could not set the alarm volume";
        Exception failure;
        try {
            // Clamped to the stream maximum; flag 0 changes the level without showing UI or
            // playing a sound.
            am.setStreamVolume(AudioManager.STREAM_ALARM, Math.min(target, max), 0);
            return true;
        } catch (SecurityException pinned) {
            failure = pinned;
            rejected = "the system refused to change the alarm volume - Do Not Disturb is active and this app has not been granted Do Not Disturb access, so the alert may be inaudible. Grant it under Test/Diagnostics > Check permissions";
        } catch (Exception other) {
            failure = other;
        }

        EventLogger.logFailureWithCause("VOLUME", "none", rejected, failure);
        return false;
    }

    private static void postRampStep(final Context ctx,
                                     final AudioManager am, final int max) {
        cancelRamp();
        final Runnable step = new Runnable() {
            @Override public void run() {
                try {
                    long elapsed = System.currentTimeMillis() - getRampStartMillis();
                    // Past 15 s the step sets full volume and returns without scheduling another,
                    // which ends the ramp.
                    if (elapsed >= 15000) {

                        trySetVolume(am, max, max);
                        EventLogger.writePipelineLine("VOLUME", "none", "none", "ramp complete - alarm volume at full (" + max + "/" + max + ")");
                        return;
                    }
                    // Climbs linearly from 65% to 100% of the maximum over 15 seconds.
                    float pct = 65f + (elapsed / (float) 15000) * 35f;
                    // Example with max 7 halfway through: pct is 82.5, 7 x 0.825 = 5.775, which
                    // rounds to 6. The floor of 1 keeps a small stream from rounding to silence.
                    int target = Math.max(1, Math.round(max * (pct / 100f)));
                    trySetVolume(am, target, max);
                    // Reposts only while savedVolume is still set, so a restore between steps
                    // stops the chain.
                    scheduleRamp(ctx, am, max);
                } catch (Exception e) {

                    EventLogger.logFailureWithCause("VOLUME", "none", "alarm volume ramp stopped early", e);
                }
            }
        };
        rampTask = step;
        mainHandler.postDelayed(step, 500);
    }

    public static synchronized void raiseAlarmVolume(Context ctx) {
        try {
            AudioManager am = (AudioManager)
                    ctx.getSystemService(Context.AUDIO_SERVICE);
            if (am == null) {
                EventLogger.logFailure("VOLUME", "none", "no AudioManager - alarm volume left untouched");
                return;
            }
            int max = am.getStreamMaxVolume(AudioManager.STREAM_ALARM);
            if (max <= 0) {
                EventLogger.logFailure("VOLUME", "none", "alarm stream reports no maximum - cannot raise it");
                return;
            }

            // A second alert during a ramp must not overwrite savedVolume with the already raised
            // level, or the restore would leave the stream loud.
            if (savedVolume != null) {
                EventLogger.writePipelineLine("VOLUME", "none", "none", "ramp already running - continuing it rather than restarting");
                return;
            }

            int previous = am.getStreamVolume(AudioManager.STREAM_ALARM);
            savedVolume   = previous;
            rampStartMillis = System.currentTimeMillis();

            // 65% of the maximum, at least 1; with max 7 that is round(4.55) = 5.
            int start = Math.max(1, Math.round(max * 0.65f));
            // The ramp is still scheduled when this is refused, so later steps try again.
            boolean raised = setAlarmVolume(am, start, max);

            EventLogger.writePipelineLine("VOLUME", "none", "none", "alarm volume was " + previous + "/" + max + (previous == 0 ? " (SILENT - this alert would not have been heard)" : "") + ", raised to " + start + "/" + max + " and ramping to full over " + (15000 / 1000) + "s" + (raised ? "" : " - RAISE REFUSED by the system, see the failure above"));

            postRampStep(ctx, am, max);

        } catch (Exception e) {

            EventLogger.logFailureWithCause("VOLUME", "none", "could not raise the alarm volume", e);
        }
    }
}
