/*
 * Stops every sound the app is making at the operator's request without changing any call state:
 * the alarm tone, the repeating chime and all posted notifications, then logs what was and was not
 * affected.
 */
package app.alert;

public abstract class SoundSilencer {

    public static void silenceAll(android.content.Context ctx, String reason) {
        // A null context does nothing and logs nothing.
        if (ctx == null) return;
        android.content.Context app = ctx.getApplicationContext();

        // Each step has its own try, so a failure in one is logged on its own and the remaining
        // steps still run.
        try {
            com.evlaren.notifyme.service.AlertSoundService.stopAlarm(app, "operator: " + reason);
        } catch (Exception e) {
            EventLogger.logFailureWithCause("SILENCE_ALL", "none", "could not stop the alarm tone", e);
        }

        try {
            com.evlaren.notifyme.service.ActiveCallReminderService.muteChime(app);
        } catch (Exception e) {
            EventLogger.logFailureWithCause("SILENCE_ALL", "none", "could not mute the waiting-calls chime", e);
        }

        try {
            android.app.NotificationManager nm = (android.app.NotificationManager)
                    app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            if (nm != null) nm.cancelAll();
        } catch (Exception e) {
            EventLogger.logFailureWithCause("SILENCE_ALL", "none", "could not clear notifications", e);
        }

        EventLogger.writePipelineLine("SILENCE_ALL", "none", "none",
                "operator silenced all app sounds (" + reason + "). "
                        + "Alarm tone stopped, repeating waiting-calls chime muted, notifications cleared. "
                        + "THE APP STILL ALERTS: a new call rings normally, and the repeating chime "
                        + "returns if a call is still open when the mute expires. Nothing was closed, "
                        + "parked or acknowledged.");
    }
}
