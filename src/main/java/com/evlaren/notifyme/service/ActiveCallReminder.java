package com.evlaren.notifyme.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import com.evlaren.notifyme.NotifyMeApp;
import com.evlaren.notifyme.communicator.NotifyMeService;
import app.sync.ActiveCalls;

import app.alert.DiagLog;

/**
 * The "you have an open call" nudge. It is an alive-loop, not a single shot: it
 * vibrates a short triple-tap once a minute while open, unparked calls remain,
 * and the loop ends on its own the moment there are none.
 *
 * <p>Each tick asks for a fresh count and re-arms the alarm itself, so the cycle
 * keeps running without a foreground service.
 */
public class ActiveCallReminder extends BroadcastReceiver {

    /** One check a minute. */
    private static final long TICK_INTERVAL_MS = 60L * 1000L;
    private static final int REMINDER_REQUEST_CODE = 0x004E4D02;
    private static final String REMINDER_ACTION = "com.evlaren.notifyme.ACTIVE_CALL_REMINDER";

    /** Short triple-tap: wait, buzz, pause, buzz. */
    private static final long[] vibrationPattern = new long[] { 0, 250, 200, 250 };

    /** Injected by the app component on each tick. */
    public NotifyMeService service;

    /** Start the cycle. */
    public static void startCycle(Context context) {
        // The first check comes one full interval after start, not immediately.
        scheduleNext(context, TICK_INTERVAL_MS, "cycle started");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Context appContext = context.getApplicationContext();
        // goAsync keeps the broadcast alive after onReceive returns, so the tick can run off the
        // main thread. The application context is used because the receiver's own context is not
        // meant to outlive this call.
        PendingResult pendingResult = goAsync();
        new Thread(() -> runTick(appContext, pendingResult), "nm-call-reminder").start();
    }

    private void runTick(Context context, PendingResult pendingResult) {
        try {
            NotifyMeApp app = NotifyMeApp.getInstance();
            if (app == null || app.getAppComponent() == null) {
                // The DI graph is not up yet: re-arm and check again next interval.
                scheduleNext(context, TICK_INTERVAL_MS, "Dagger not ready");
                return;
            }
            // Fills the service field each tick, since each delivered broadcast normally gets a
            // fresh receiver instance.
            app.getAppComponent().inject(this);

            ActiveCalls.ActiveCallsSnapshot calls = ActiveCalls.fetchActiveCalls(context, service);
            if (!calls.connected) {
                // The count could not be read - do not vibrate, but re-arm to check again.
                DiagLog.info("CALL_REMINDER_TICK", "none", "none",
                        "open-call count unavailable - not vibrating, will re-check");
                scheduleNext(context, TICK_INTERVAL_MS, "count unavailable");
                return;
            }

            if (calls.unparkedCount <= 0) {
                // None left that aren't parked - nothing to be reminded about, so no
                // tick is scheduled and the loop ends here.
                DiagLog.info("CALL_REMINDER_TICK", "none", "none",
                        "no unparked open calls (open=" + calls.openCount + ") - cycle ends");
                return;
            }

            // vibrate swallows its own errors, so the next check is still armed when buzzing
            // fails.
            vibrate(context, calls.unparkedCount, calls.openCount);
            scheduleNext(context, TICK_INTERVAL_MS, "still " + calls.unparkedCount + " unparked open");
        } catch (Exception e) {
            DiagLog.error("CALL_REMINDER", "none", "reminder tick failed", e);
            // A failure here must not end the cycle.
            scheduleNext(context, TICK_INTERVAL_MS, "tick failed");
        } finally {
            // Must run on every path, including the early returns and failures, or the broadcast
            // is never marked finished.
            pendingResult.finish();
        }
    }

    private void vibrate(Context context, int unparked, int total) {
        try {
            Vibrator vibrator;
            // VibratorManager exists from Android 12. Older releases expose the vibrator directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                VibratorManager vibratorManager = (VibratorManager) context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
                vibrator = vibratorManager == null ? null : vibratorManager.getDefaultVibrator();
            } else {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }

            if (vibrator == null || !vibrator.hasVibrator()) {
                DiagLog.warn("CALL_REMINDER", "none", "handset has no vibrator - open calls will not be felt");
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // With a repeat index of -1 the pattern plays once instead of looping.
                vibrator.vibrate(VibrationEffect.createWaveform(vibrationPattern, -1));
            } else {
                vibrator.vibrate(vibrationPattern, -1);
            }

            DiagLog.info("CALL_REMINDER_TICK", "none", "none",
                    "vibrated: " + unparked + " unparked of " + total + " open");
        } catch (Exception e) {
            DiagLog.error("CALL_REMINDER", "none", "vibrate failed", e);
        }
    }

    /**
     * Arm the next check {@code delayMs} from now with an inexact wake-up alarm.
     */
    private static void scheduleNext(Context context, long delayMs, String reason) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager == null) {
                return;
            }

            // Setting an alarm on the same PendingIntent replaces any earlier one, so calling
            // startCycle again while a cycle is running does not start a second loop.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMs,
                    buildPendingIntent(context));
            // For example, 60000 ms is logged as "60s".
            DiagLog.info("CALL_REMINDER_ARM", "none", "none", reason + " - next check in " + (delayMs / 1000L) + "s");
        } catch (Exception e) {
            DiagLog.error("CALL_REMINDER", "none", "could not schedule the reminder", e);
        }
    }

    /**
     * Stop the cycle by cancelling the pending alarm.
     */
    public static void cancelReminder(Context context, String reason) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(buildPendingIntent(context));
                DiagLog.info("CALL_REMINDER_STOP", "none", "none", reason);
            }
        } catch (Exception e) {
            DiagLog.error("CALL_REMINDER", "none", "could not cancel the reminder", e);
        }
    }

    private static PendingIntent buildPendingIntent(Context context) {
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and newer.
        int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentFlags |= PendingIntent.FLAG_IMMUTABLE;
        }

        // The request code, action and component must match exactly, so the alarm armed in
        // scheduleNext is the one cancelReminder removes.
        return PendingIntent.getBroadcast(context, REMINDER_REQUEST_CODE,
                new Intent(context, ActiveCallReminder.class).setAction(REMINDER_ACTION),
                pendingIntentFlags);
    }
}
