package com.evlaren.notifyme.service;

import app.alert.AlarmVolume;
import app.alert.DiagLog;
import app.resources.DrawableIds;
import app.resources.StringIds;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

/**
 * Foreground service that loops the alert tone on the alarm stream. The tone ends on a
 * press on the alert screen, a STOP intent, permanent loss of audio focus, a player
 * error, or the 180 s limit. A SCREEN_SHOWN intent only records that the alert screen
 * is visible; it does not stop the tone.
 */
public class AlertSoundService extends Service {

    /**
     * Must not be 0, because startForeground rejects a notification id of 0.
     */
    private static final String CHANNEL_ID = "notifyme_alarm";
    private static final int NOTIFICATION_ID = 5131521;
    /**
     * 180 s of tone per alert. The wake lock ceiling below is derived from this: 180,000 + 5,000 =
     * 185,000 ms.
     */
    private static final long TIMEOUT_MS = 180_000L;

    private static final String ACTION_START = "com.evlaren.notifyme.alert.START";
    private static final String ACTION_STOP = "com.evlaren.notifyme.alert.STOP";
    private static final String ACTION_INTERACTED = "com.evlaren.notifyme.alert.INTERACTED";
    private static final String ACTION_SCREEN_SHOWN = "com.evlaren.notifyme.alert.SCREEN_SHOWN";

    /**
     * Timeouts and presence checks run on the main thread, the same thread as onStartCommand and
     * the player callbacks. Only soundingMamId is read from other threads, through the static
     * isSoundingFor.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Nullable private MediaPlayer player;
    @Nullable private Runnable timeoutRunnable;
    /** Id of the alert whose tone is playing, or null when nothing is playing. */
    @Nullable private static volatile String soundingMamId;
    /**
     * "none" means no current alert. The press and screen checks let anything through while it
     * holds, and logOutcome skips it.
     */
    private String currentMamId = "none";
    @Nullable private AudioManager audioManager;
    @Nullable private AudioManager.OnAudioFocusChangeListener focusListener;
    @Nullable private PowerManager.WakeLock wakeLock;
    /** True once the alert screen has reported itself visible for the current alert. */
    private boolean screenShown;
    /** Whether {@link #onAlertScreenShown} has already logged ALARM_SEEN for this alert. */
    private boolean screenShownLogged;
    /** Whether an operator press on the alert screen ended this alert. */
    private boolean pressed;
    /** When this alert began sounding, for the outcome line said when it stops. */
    private long alertStartedAt;
    /** The one-second check that writes ALARM_PRESENT the first time the handset is seen awake and unlocked. */
    @Nullable private Runnable presenceCheckRunnable;
    @Nullable private Runnable pressRunnable;

    /** Start (or restart) the tone for an alert. {@code mamId} is the correlation id. */
    public static void startAlarm(Context context, @Nullable Uri toneUri, String mamId) {
        // A null tone travels as a null extra, and playTone then falls back to the system default
        // alarm tone.
        Intent i = new Intent(context, AlertSoundService.class)
                .setAction(ACTION_START)
                .putExtra("toneUri",
                        toneUri == null ? null : toneUri.toString())
                .putExtra("mamId", mamId);
        // START goes through startForegroundService on API 26+. onStartCommand must then call
        // startForeground promptly, which is why it posts the notification before anything else.
        startServiceSafely(context, i);
    }

    /** Stop the tone, recording why. */
    public static void stopAlarm(Context context, String reason) {
        Intent i = new Intent(context, AlertSoundService.class)
                .setAction(ACTION_STOP)
                .putExtra("reason", reason);
        // STOP uses plain startService. On API 26+ this can be refused while the app is in the
        // background, so the refusal is only logged.
        deliverOrLog(context, i, "none", "could not deliver stop (" + reason + ")");
    }

    /** Report that the alert screen is visible. Does not stop the tone. */
    public static void notifyScreenShown(Context context, String mamId) {
        Intent i = new Intent(context, AlertSoundService.class)
                .setAction(ACTION_SCREEN_SHOWN)
                .putExtra("mamId", mamId);
        deliverOrLog(context, i, mamId, "could not report the alert screen as visible");
    }

    /** Report an operator press on the alert screen, which stops the tone. */
    public static void notifyInteracted(Context context, String mamId, String what) {
        Intent i = new Intent(context, AlertSoundService.class)
                .setAction(ACTION_INTERACTED)
                .putExtra("mamId", mamId)
                .putExtra("what", what);
        startServiceSafely(context, i);
    }

    /** Deliver an intent with startService, logging a refusal instead of throwing. */
    private static void deliverOrLog(Context context, Intent intent, String mamId, String failure) {
        try {
            context.startService(intent);
        } catch (Exception e) {
            DiagLog.logFailureWithCause("ALARM", mamId, failure, e);
        }
    }

    /** Start the service as a foreground service on API 26+, logging a refusal instead of throwing. */
    private static void startServiceSafely(Context context, Intent intent) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            DiagLog.logFailureWithCause("ALARM", "none",
                    "could not start the alarm service", e);
        }
    }

    @Override public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        createNotificationChannel();
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        // This runs before any action is read, so every start, including STOP and SCREEN_SHOWN,
        // meets the startForeground obligation of startForegroundService.
        startForegroundNotification();
        String action = intent == null ? null : intent.getAction();

        if (ACTION_STOP.equals(action)) {
            String reason = intent.getStringExtra("reason");
            DiagLog.writePipelineLine("ALARM_STOP", currentMamId, "none",
                    "reason=" + (reason == null ? "none" : reason));
            finishAlarm();
            return START_NOT_STICKY;
        }
        if (ACTION_SCREEN_SHOWN.equals(action)) {
            onAlertScreenShown(intent == null ? null : intent.getStringExtra("mamId"));
            // SCREEN_SHOWN can arrive when no tone is playing. Without this call the service would
            // stay in the foreground with nothing to play.
            stopIfIdle();
            return START_NOT_STICKY;
        }
        if (ACTION_INTERACTED.equals(action)) {
            // A press on the alert screen is what ends the alert.
            String interactedMamId = intent == null ? null
                    : intent.getStringExtra("mamId");
            String what = intent == null ? null
                    : intent.getStringExtra("what");
            // A press for an alert other than the one sounding is ignored.
            if (interactedMamId != null && !"none".equals(currentMamId)
                    && !interactedMamId.equals(currentMamId)) {
                DiagLog.writePipelineLine("ALARM_SEEN_IGNORED", currentMamId,
                        "none",
                        "press reported for alert " + interactedMamId
                                + " but " + currentMamId
                                + " is sounding - ignoring, a stale screen must not"
                                + " silence a newer alert");
                stopIfIdle();
                return START_NOT_STICKY;
            }
            pressed = true;
            DiagLog.writePipelineLine("ALARM_STOP", currentMamId, "none",
                    "operator pressed " + (what == null ? "a button" : what)
                            + " on the alert screen - a press is the only evidence a"
                            + " person is actually there");
            finishAlarm();
            return START_NOT_STICKY;
        }

        // START (or a redeliver carrying the same alert).
        String mamId = intent == null ? null
                : intent.getStringExtra("mamId");

        // A repeat of the alert already sounding leaves the tone alone.
        if (player != null && mamId != null && mamId.equals(currentMamId)) {
            DiagLog.writePipelineLine("ALARM_ALREADY_RINGING", currentMamId, "none",
                    "repeat copy of an alert already sounding - leaving the current tone"
                            + " alone rather than restarting it");
            return START_NOT_STICKY;
        }

        // A different alert replaces the tone that is playing.
        if (player != null && mamId != null && !mamId.equals(currentMamId)) {
            DiagLog.writePipelineLine("ALARM_SUPERSEDED", mamId, "none",
                    "replacing the tone for mam=" + currentMamId
                            + " - a different alert, so it must ring"
                            + " (escalation arrives this way)");
        }

        // Close the outcome record of the alert being replaced.
        if (mamId != null && !mamId.equals(currentMamId)) {
            logOutcome("superseded by mam=" + mamId);
        }
        // Per-alert state is reset before playTone, so the new alert's outcome, press and screen
        // flags start clean.
        currentMamId = mamId != null ? mamId : "none";
        alertStartedAt = System.currentTimeMillis();
        pressed = false;
        screenShownLogged = false;
        screenShown = false;
        if (pressRunnable != null) {
            handler.removeCallbacks(pressRunnable);
            pressRunnable = null;
        }

        String toneUri = intent == null ? null
                : intent.getStringExtra("toneUri");
        Uri uri = toneUri == null ? null : Uri.parse(toneUri);
        // This is logged before playTone raises the alarm volume, so it shows the handset's own
        // setting.
        logAudioState();
        playTone(uri);
        return START_NOT_STICKY;
    }

    private void logAudioState() {
        if (audioManager == null) {
            DiagLog.logFailure("ALARM", currentMamId,
                    "no AudioManager - cannot report audio state");
            return;
        }
        int ringer = audioManager.getRingerMode();
        String ringerName;
        switch (ringer) {
            case AudioManager.RINGER_MODE_SILENT: ringerName = "silent"; break;
            case AudioManager.RINGER_MODE_VIBRATE: ringerName = "vibrate"; break;
            case AudioManager.RINGER_MODE_NORMAL: ringerName = "normal"; break;
            default: ringerName = "unknown(" + ringer + ")"; break;
        }
        int current = -1;
        int max = -1;
        try {
            current = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
            max = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        } catch (Exception ignored) { /* not load bearing */ }
        DiagLog.writePipelineLine("ALARM_AUDIO", currentMamId, "none",
                "ringer=" + ringerName
                        + " alarmVolume=" + current + "/" + max
                        + " - playing on the alarm stream, which the ringer profile"
                        + " does not mute");
        // Only a volume that was actually read as 0 counts here. A failed read leaves -1 and is
        // not reported.
        if (current == 0) {
            DiagLog.logFailure("ALARM", currentMamId,
                    "ALARM STREAM VOLUME IS ZERO - the tone will start but nothing"
                            + " will be audible. Raise the alarm volume on this handset.");
        }
    }

    /** Commit to a tone and begin requesting focus for it. */
    private void playTone(@Nullable Uri toneUri) {
        // Any earlier player and timeout are cleared first. This prevents two tones at once, and
        // stops an old timeout from cutting a superseding alert short.
        stopPlayer();
        cancelTimeout();
        Uri uri = toneUri != null ? toneUri : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (uri == null) {
            DiagLog.logFailure("ALARM", currentMamId,
                    "no tone URI and no system ringtone - cannot sound");
            finishAlarm();
            return;
        }

        // Own a wake lock for the lifetime of the alert so the CPU cannot sleep out from
        // under the tone on a locked or dozing handset.
        acquireWakeLock();

        // Hold audio focus for the whole alert, from the instant we commit to the tone.
        requestAudioFocus();

        // finishAlarm undoes this with AlarmVolume.restoreVolume.
        AlarmVolume.raiseAlarmVolume(this);

        try {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            player.setDataSource(this, uri);
            player.setLooping(true);
            player.setOnPreparedListener(mp -> onPrepared(uri, mp));
            player.setOnErrorListener(this::onPlayerError);
            // Playback starts in onPrepared. Until then soundingMamId stays null, so isSoundingFor
            // reports false while the tone is preparing.
            player.prepareAsync();
        } catch (Exception e) {
            // A failed start ends the alert, which also releases the wake lock and focus.
            DiagLog.logFailureWithCause("SOUND_START", currentMamId,
                    "could not start the alarm for " + uri, e);
            finishAlarm();
            return;
        }

        // Hard timeout so the alert can never ring forever.
        timeoutRunnable = this::onTimeout;
        // Posted only after prepareAsync was accepted. A failed start has already returned through
        // finishAlarm.
        handler.postDelayed(timeoutRunnable, TIMEOUT_MS);

        // Watch for the handset becoming awake and unlocked while the tone plays.
        scheduleAlertScreenCheck();
    }

    /**
     * Whether a tone is playing for the given alert. A null, blank or "none" id asks
     * whether any tone is playing at all.
     */
    public static boolean isSoundingFor(@Nullable String mamId) {
        // The volatile field is read once, so the null check and the comparison see the same
        // value.
        String sounding = soundingMamId;
        if (sounding == null) {
            return false;
        }
        if (mamId == null || mamId.trim().isEmpty() || "none".equals(mamId)) {
            return true;
        }
        return sounding.equals(mamId);
    }

    private void requestAudioFocus() {
        if (audioManager == null) return;
        // One listener per service, so a superseding alert's request replaces the first rather than adding another.
        if (focusListener == null) focusListener = focusChange -> onFocusChanged(focusChange);
        try {
            // Focus is claimed on the alarm stream, the one the tone plays on.
            audioManager.requestAudioFocus(focusListener,
                    AudioManager.STREAM_ALARM,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } catch (Exception e) {
            DiagLog.logFailureWithCause("ALARM", currentMamId,
                    "audio focus request failed", e);
        }
    }

    private void releaseAudioFocus() {
        if (audioManager != null && focusListener != null) {
            try {
                audioManager.abandonAudioFocus(focusListener);
            } catch (Exception ignored) { /* best effort on the way out */ }
            // Cleared so the next alert creates a fresh listener. This also makes a second release
            // a no-op.
            focusListener = null;
        }
    }

    /** A permanent loss of audio focus ends the alert; transient changes are ignored. */
    private void onFocusChanged(int focusChange) {
        // AUDIOFOCUS_LOSS_TRANSIENT and the ducking loss fall through here and leave the tone
        // playing.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            DiagLog.writePipelineLine("ALARM_STOP", currentMamId, "none",
                    "lost audio focus");
            finishAlarm();
        }
    }

    private void onPrepared(Uri uri, MediaPlayer mp) {
        mp.start();
        // This marks the alert as sounding only once audio has actually started.
        soundingMamId = currentMamId;
        DiagLog.writePipelineLine("SOUND_START", currentMamId, "none",
                "looping, uri=" + uri);
    }

    @SuppressWarnings("unused")
    private boolean onPlayerError(MediaPlayer mp, int what, int extra) {
        DiagLog.logFailure("SOUND_START", currentMamId,
                "MediaPlayer error what=" + what + " extra=" + extra);
        finishAlarm();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call an
        // OnCompletionListener.
        return true;
    }

    private void onTimeout() {
        DiagLog.writePipelineLine("ALARM_STOP", currentMamId, "none",
                "timeout after " + (TIMEOUT_MS / 1000) + "s with no acknowledgement");
        finishAlarm();
    }

    /** Tone has ended; stop the player, drop focus, and stop the service itself. */
    private void finishAlarm() {
        // The outcome is written first, while currentMamId and alertStartedAt still describe this
        // alert. Every later step tolerates repeats, so calling finishAlarm twice is harmless.
        // stopSelf comes last.
        logOutcome("the tone stopped");
        cancelPresenceCheck();
        cancelPressRunnable();
        cancelTimeout();
        AlarmVolume.restoreVolume(this);
        stopPlayer();
        releaseAudioFocus();
        releaseWakeLock();
        stopForegroundCompat();
        stopSelf();
    }

    /** Write the record that the current alert ended, and why. Written at most once per alert. */
    private void logOutcome(String because) {
        // alertStartedAt is zeroed below once the record is written. A second call for the same
        // alert therefore writes nothing.
        if ("none".equals(currentMamId) || alertStartedAt == 0L) {
            return;
        }
        // Whole seconds, truncated. A start at 1,000,000 ms that ends at 1,045,500 ms gives 45 s.
        long soundedS = (System.currentTimeMillis() - alertStartedAt) / 1000L;
        String verdict = pressed ? "PRESSED" : "NEVER PRESSED";
        DiagLog.writePipelineLine("ALERT_OUTCOME", currentMamId, "none",
                verdict + " - sounded for " + soundedS + "s, ended because " + because
                        + (pressed ? "" :
                        ". No press was recorded for this alert, which means only that this"
                                + " handset saw none: it does NOT establish that nobody attended,"
                                + " and it does NOT establish that anybody could have. Check the"
                                + " reason above, and check for ALARM_PRESENT saying the alert"
                                + " screen was never shown"));
        alertStartedAt = 0L;
        pressed = false;
    }

    /** Acquire a partial wake lock for the alert; one already held gets the new alert's ceiling. */
    private void acquireWakeLock() {
        // The lock is not reference counted. Acquiring it again only resets its 185 s ceiling for
        // the new alert, and one release still frees it.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.acquire(TIMEOUT_MS + 5_000L);
            return;
        }
        try {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            if (pm != null) {
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "NotifyMe:alarm");
                wakeLock.setReferenceCounted(false);    // so a renewed ceiling still ends with one release
                // A hard ceiling a little past the tone timeout guarantees the wake lock
                // cannot be held forever even if the normal release path is missed.
                wakeLock.acquire(TIMEOUT_MS + 5_000L);
            }
        } catch (Exception e) {
            DiagLog.logFailureWithCause("ALARM", currentMamId,
                    "could not acquire the alarm wake lock", e);
        }
    }

    /** Release the wake lock if held. Idempotent. */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            try {
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
            } catch (Exception ignored) { /* best effort on the way out */ }
            // Cleared so the next alert builds a new lock.
            wakeLock = null;
        }
    }

    private void stopPlayer() {
        // Cleared even when no player exists, so isSoundingFor never reports a tone that is gone.
        soundingMamId = null;
        if (player == null) return;
        try {
            // The isPlaying check skips stop() on a player that is still preparing.
            if (player.isPlaying()) player.stop();
        } catch (Exception ignored) { /* stopping a player that never started throws */ }
        try {
            player.release();
        } catch (Exception ignored) { /* already released */ }
        player = null;
    }

    private void cancelTimeout() {
        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
    }

    /** Stop the service only if no tone is currently playing. */
    private void stopIfIdle() {
        // A live player means an alert is in progress, and only finishAlarm may end it.
        if (player == null) {
            finishAlarm();
        }
    }

    /** Remove the foreground notification, ignoring any failure. */
    private void stopForegroundCompat() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                stopForeground(STOP_FOREGROUND_REMOVE);
            } else {
                stopForeground(true);
            }
        } catch (Exception ignored) { /* best effort on the way out */ }
    }

    /**
     * Check every second, while the tone plays, whether the handset is awake and
     * unlocked, and log ALARM_PRESENT once it is. This only logs; the tone keeps running.
     */
    private void scheduleAlertScreenCheck() {
        cancelPresenceCheck();
        cancelPressRunnable();
        presenceCheckRunnable = new Runnable() {
            @Override public void run() {
                // This ends the loop once the tone has stopped, even if cancelPresenceCheck was
                // missed.
                if (player == null) return;          // ended, and the log already says how
                // The check is re-posted every 1000 ms while the handset is asleep or locked.
                // After the first awake and unlocked check it logs once and is not re-posted.
                if (!isAwakeAndUnlocked()) {
                    handler.postDelayed(this, 1000L);
                    return;
                }
                // Not a stop: only a press on the alert screen ends the tone.
                DiagLog.writePipelineLine("ALARM_PRESENT", currentMamId,
                        "none",
                        "handset is now unlocked and awake"
                                + (screenShown
                                ? " with the alert screen showing"
                                : " with NO alert screen shown - full-screen intent is probably not granted")
                                + ". Tone CONTINUES: being unlocked is not evidence anybody is looking"
                                + " at it. Only a press on the alert screen stops it.");
            }
        };
        handler.postDelayed(presenceCheckRunnable, 1000L);
    }

    private void cancelPresenceCheck() {
        if (presenceCheckRunnable != null) {
            handler.removeCallbacks(presenceCheckRunnable);
            presenceCheckRunnable = null;
        }
    }

    private void cancelPressRunnable() {
        if (pressRunnable != null) {
            handler.removeCallbacks(pressRunnable);
            pressRunnable = null;
        }
    }

    /** Whether the screen is interactive and the keyguard is not locked. False on any error. */
    private boolean isAwakeAndUnlocked() {
        try {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            // A missing PowerManager counts as screen on, and a missing KeyguardManager as
            // unlocked.
            boolean on = pm == null || pm.isInteractive();
            boolean locked = km != null && km.isKeyguardLocked();
            return on && !locked;
        } catch (Exception e) {
            return false;
        }
    }

    private void onAlertScreenShown(@Nullable String mamId) {
        if (player == null) {
            return;                          // nothing is ringing
        }
        // A screen reporting a different alert than the one sounding is ignored.
        if (mamId != null && !"none".equals(currentMamId)
                && !mamId.equals(currentMamId)) {
            DiagLog.writePipelineLine("ALARM_SEEN_IGNORED", currentMamId,
                    "none",
                    "screen reported alert " + mamId
                            + " but " + currentMamId
                            + " is sounding - ignoring, a stale screen must not"
                            + " silence a newer alert");
            return;
        }
        screenShown = true;
        // ALARM_SEEN is written once per alert. START resets screenShownLogged.
        if (!screenShownLogged) {
            screenShownLogged = true;
            DiagLog.writePipelineLine("ALARM_SEEN", currentMamId, "none",
                    "alert screen is showing - tone CONTINUES until the operator presses"
                            + " something on it, or the " + (TIMEOUT_MS / 1000) + "s limit is reached");
        }
    }

    @Override public IBinder onBind(Intent intent) { return null; }

    /**
     * Each release here is a no-op when finishAlarm has already run.
     */
    @Override public void onDestroy() {
        cancelTimeout();
        stopPlayer();
        releaseAudioFocus();
        releaseWakeLock();
        super.onDestroy();
    }

    /** Logs that the app was swiped away from the recents screen. */
    @Override public void onTaskRemoved(Intent rootIntent) {
        // This only logs. The service and any tone are left as they are.
        DiagLog.writePipelineLine("TASK_REMOVED", currentMamId, "none",
                "THE OPERATOR SWIPED THE APP AWAY from the recents screen while an alert"
                        + " was live. On some handsets Android treats this as a force-stop"
                        + " and will deliver NO FURTHER PUSH to this app until it is opened"
                        + " by hand - so if this log goes quiet after this line, that is why,"
                        + " and the handset is not at fault. Check for a CONFIG line"
                        + " afterwards: its absence means the app was never reopened.");
        super.onTaskRemoved(rootIntent);
    }

    /** Create the alert channel. Its own sound stays null: the service owns the tone. */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // An existing channel is left untouched, so changing these settings here does not reach
        // handsets that already have the channel.
        if (nm == null || nm.getNotificationChannel(CHANNEL_ID) != null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                getString(StringIds.alarmChannelName),
                NotificationManager.IMPORTANCE_LOW);
        channel.setDescription(getString(StringIds.alarmChannelDescription));
        channel.setSound(null, null);    // the foreground service plays the tone
        channel.enableVibration(false);
        nm.createNotificationChannel(channel);
    }

    /** Post the ongoing, low-priority notification required for a foreground service. */
    private void startForegroundNotification() {
        Notification notification =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(DrawableIds.notificationIcon)
                        .setContentTitle(getString(StringIds.notificationTitle))
                        .setContentText(getString(StringIds.notificationText))
                        .setPriority(NotificationCompat.PRIORITY_LOW)
                        // low priority, silent, 'service' category
                        .setCategory(NotificationCompat.CATEGORY_SERVICE)
                        .setOngoing(true)
                        .setSilent(true)
                        .build();
        try {
            // From API 29 the foreground service type is passed to startForeground.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // This type has to be among those declared for the service, or startForeground
                // throws. That exception is then caught and logged below.
                startForeground(NOTIFICATION_ID, notification,
                        android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } else {
                startForeground(NOTIFICATION_ID, notification);
            }
        } catch (Exception e) {
            // A refused startForeground is logged; the tone does not depend on the notification.
            DiagLog.logFailureWithCause("ALARM", currentMamId,
                    "startForeground was refused", e);
        }
    }
}
