package com.evlaren.notifyme.service;

import app.alert.AlertSounds;
import app.alert.DiagLog;
import app.alert.EnvReport;
import app.alert.ServerContact;
import app.config.ApiConfig;
import app.prefs.AppPreferences;
import app.resources.DrawableIds;
import app.resources.StringIds;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.evlaren.notifyme.NotifyMeApp;
import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.data.source.remote.request.DeviceRegisterRequest;
import com.evlaren.notifyme.data.source.remote.request.UpdatePushRequest;
import com.evlaren.notifyme.ui.event.EventActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import javax.inject.Inject;

/**
 * Receives the server's pushes. A pushed alert is logged, its tone is started on the alarm stream
 * by AlertSoundService, and it is shown as a full-screen notification that opens EventActivity
 * (opened at once when the app is in the foreground). A new push token is stored and registered.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "notifyme_alert";

    /**
     * Set in onCreate by the component, and null before that.
     */
    @Inject
    public NotifyMeService notifyMeService;

    /** The id of an alert's notification, so the alert screen can clear it. */
    public static int notificationIdFor(String messageId) {
        // Equal ids give equal hashes, so a repeated alert replaces its notification. A null id
        // and any id that hashes to 0 share id 0.
        return messageId == null ? 0 : messageId.hashCode();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run here, before any message or token callback uses notifyMeService.
        NotifyMeApp.getAppComponent().inject(this);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Null when the push has no messageId. It is then logged as "mam=null" and stored as null.
        String messageId = data.get("messageId");

        DiagLog.logPayload(data, notification != null,
                notification == null ? null : notification.getTitle(),
                notification == null ? null : notification.getBody(),
                notification == null ? null : notification.getClickAction());
        DiagLog.logPushPriority(messageId, remoteMessage.getOriginalPriority(), remoteMessage.getPriority(),
                ServerContact.getLastContactAgeMs(this), EnvReport.batteryState(this));
        ServerContact.reportSilence(this, "push mam=" + messageId);
        ServerContact.recordContact(this, "push mam=" + messageId);
        AppPreferences.getInstance(this).putString("message_id", messageId);

        AlertSounds.SoundChoice choice = AlertSounds.chooseSound(this, data.get("sound"));
        DiagLog.writePipelineLine("SOUND_RESOLVED", messageId, data.get("eventType"), "tone " + choice);
        // The tone starts before the notification is posted, because the channel plays no sound of
        // its own.
        AlertSoundService.startAlarm(this, choice.uri, messageId);

        showAlert(data, messageId);
        // Runs after the alert is shown, so a slow or failing report never delays it.
        reportDelivered(messageId);
    }

    /** Posts the alert's full-screen notification, whose intent carries the extras EventActivity reads. */
    private void showAlert(Map<String, String> data, String messageId) {
        // Read once, so the isForeground extra and the direct start below agree.
        boolean foreground = NotifyMeApp.isInForeground();
        Intent intent = new Intent(this, EventActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("body", data.get("body"))
                .putExtra("eventType", data.get("eventType"))
                .putExtra("messageId", messageId)
                .putExtra("color", data.get("color"))
                .putExtra("status", data.get("status"))
                .putExtra("FRImageID", data.get("FRImageID"))
                .putExtra("isFromPush", true)
                .putExtra("isForeground", foreground)
                .putExtra("pushnotification", true);
        // The request code is the alert's notification id, so each messageId gets its own
        // PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras when an id repeats.
        PendingIntent pending = PendingIntent.getActivity(this, notificationIdFor(messageId), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel is created only once. On later calls the existing channel and its current
        // settings are left as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(StringIds.alertChannelName), NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);    // AlertSoundService plays the tone
            nm.createNotificationChannel(channel);
        }
        Notification alert = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(DrawableIds.notificationIcon)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("body"))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setContentIntent(pending)
                .setFullScreenIntent(pending, true)
                .setAutoCancel(true)
                .build();
        // Uses the same id as the PendingIntent, so the alert screen can cancel it through
        // notificationIdFor.
        nm.notify(notificationIdFor(messageId), alert);
        DiagLog.writePipelineLine("ALERT_SHOWN", messageId, data.get("eventType"),
                "full-screen notification posted" + (foreground ? ", alert screen opened (app in foreground)" : ""));
        // In the foreground the alert screen also opens at once. SINGLE_TOP reuses an
        // EventActivity that is already on top.
        if (foreground) {
            startActivity(intent);
        }
    }

    /** Tells the server this handset received its pushes. */
    private void reportDelivered(String messageId) {
        // 0 when no device has been registered. The report is still sent with that id.
        int serviceDeviceId = AppPreferences.getInstance(this).getInt("serviceDeviceID", 0);
        try {
            // A synchronous call. onMessageReceived runs off the main thread, so blocking here is
            // allowed. A failure is only logged.
            notifyMeService.updatePushStatus(ApiConfig.baseUrl + "/api/Devices/PushStatus",
                    new UpdatePushRequest(serviceDeviceId)).execute();
        } catch (Exception e) {
            DiagLog.logFailureWithCause("PUSH_STATUS", messageId, "could not report the push as received", e);
        }
    }

    /** Stores the new push token and registers it for this handset's device. */
    @Override
    public void onNewToken(@NonNull String token) {
        AppPreferences prefs = AppPreferences.getInstance(this);
        prefs.putString("deviceToken", token);
        int serviceDeviceId = prefs.getInt("serviceDeviceID", 0);
        DiagLog.writePipelineLine("PUSH_TOKEN", "none", "none", "new push token stored, device=" + serviceDeviceId);
        if (serviceDeviceId == 0) {
            return;    // no device chosen yet: the sign-in sends the token
        }
        try {
            // Both device-id arguments are the stored id, so the handset stays on its device and
            // only the token changes.
            notifyMeService.deviceRegister(ApiConfig.baseUrl + "/api/Devices/Register",
                    new DeviceRegisterRequest(serviceDeviceId, serviceDeviceId, 0, token,
                            prefs.getInt("usersAvaillUpdateID", 0))).execute();
        } catch (Exception e) {
            DiagLog.logFailureWithCause("PUSH_TOKEN", "none", "could not register the new push token", e);
        }
    }
}
