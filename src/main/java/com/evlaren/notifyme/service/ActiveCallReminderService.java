/*
 * Keeps a foreground service alive while calls are open, buzzing the handset on a repeating timer
 * and re-posting a high-importance alert at a slower interval. startReminder starts the service.
 * onStartCommand shows the silent ongoing notification first, then arms a main-thread Handler loop
 * that runs checkAndAlert once per vibrate interval. About once a minute that loop fetches the
 * open and unparked counts on a worker thread, which hands them back to the main thread through
 * applyOpenCallCount. That method refreshes the ongoing notification and stops the service when no
 * unparked calls remain. muteChime and stopReminder are static, so they reach the running instance
 * only through the static volatile flags, stopService and the notification IDs.
 */
package com.evlaren.notifyme.service;

import app.alert.AlarmDelays;
import app.alert.DiagLog;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import androidx.core.app.NotificationCompat;

import app.sync.ActiveCalls;

import com.evlaren.notifyme.NotifyMeApp;
import com.evlaren.notifyme.communicator.NotifyMeService;

import app.resources.DrawableIds;
import app.resources.Plurals;
import app.resources.StringIds;

public class ActiveCallReminderService extends Service {
	private static final String CHANNEL_OPEN_CALLS = "notifyme_open_calls";
	private static final String CHANNEL_CALLS_WAITING = "notifyme_calls_waiting_v2";
	private static final String CHANNEL_CALLS_WAITING_LEGACY = "notifyme_calls_waiting";
	/**
	 * The ongoing notification and the waiting-calls alert use separate IDs, so cancelling the
	 * alert never removes the foreground notification.
	 */
	private static final int FOREGROUND_ID = 0x4E4D03;
	private static final int CALLS_WAITING_ID = 0x4E4D04;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	// The last live open-call count, fetched off the UI thread.
	private int openCount = 0;
	/**
	 * The reminder acts on unparked calls: vibration, alerts and the decision to stop all depend
	 * on this count, while openCount only feeds the displayed text.
	 */
	private int unparkedCount = 0;
	/**
	 * Set back to 0 on each arm, so the first tick always starts a count refresh, since now minus
	 * 0 passes the 60000 ms check.
	 */
	private long lastCountTime = 0;
	/**
	 * Starts at 0, so the first eligible tick posts an alert at once instead of waiting a full
	 * alert interval.
	 */
	private long lastAlertTime = 0;
	private Runnable tickRunnable;
	/**
	 * Per-instance guard against a second tick loop; onDestroy clears it.
	 */
	private boolean reminding = false;
	/**
	 * Filled by the dependency injection in refreshOpenCount before each fetch.
	 */
	public NotifyMeService notifyMeService;

	/**
	 * Static so that stopReminder can tell whether a loop was armed without holding the service
	 * instance.
	 */
	private static volatile boolean reminderArmed = false;
	// The repeating alert is silenced until this time by the operator.
	// Vibration and the open-call count both continue.
	private static volatile long muteUntil = 0L;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service only runs when started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		createChannels();
	}

	private void createChannels() {
		// Notification channels only exist from Android O onward; older versions use the builder's
		// priority instead.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
		try {
			NotificationChannel openCalls = new NotificationChannel(CHANNEL_OPEN_CALLS,
					getString(StringIds.openCallsChannelName),
					android.app.NotificationManager.IMPORTANCE_LOW);
			openCalls.setSound(null, null);
			openCalls.enableVibration(false);

			NotificationChannel callsWaiting = new NotificationChannel(CHANNEL_CALLS_WAITING,
					getString(StringIds.waitingChannelName),
					android.app.NotificationManager.IMPORTANCE_HIGH);
			callsWaiting.setDescription(getString(StringIds.waitingChannelDescription));
			// Deliberately no sound; the heads-up banner carries the urgency.
			callsWaiting.setSound(null, null);
			callsWaiting.enableVibration(false);

			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			if (manager == null) return;
			manager.createNotificationChannel(openCalls);
			manager.createNotificationChannel(callsWaiting);

			// Retire the superseded chime channel.
			if (manager.getNotificationChannel(CHANNEL_CALLS_WAITING_LEGACY) != null) {
				manager.deleteNotificationChannel(CHANNEL_CALLS_WAITING_LEGACY);
				DiagLog.writePipelineLine("CALL_REMINDER", "none", "none",
						"deleted the superseded waiting-calls channel. The replacement is silent: the repeating chime every "
								+ (getAlertInterval() / 1000) + "s on an open call is what sites reported as 'it rings and never stops'. "
								+ "Vibration and the heads-up banner are unchanged.");
			}
		} catch (Exception e) {
		}
	}

	private long getAlertInterval() {
		return AlarmDelays.getNotifyMs(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Shown at once so the service meets the foreground deadline
		// while the live count is still in flight.
		showForegroundNotification(openCount, unparkedCount);

		if (reminding) {
			// Already ticking. Starting it again must not start a second
			// loop.
			DiagLog.writePipelineLine("CALL_REMINDER_ARM", "none", "none", "already reminding - left alone. "
					+ AlarmDelays.describe(this));
			// START_STICKY asks the system to recreate the service if it is killed; a recreated
			// instance starts again from zero counts.
			return START_STICKY;
		}
		reminding = true;
		reminderArmed = true;
		lastCountTime = 0;
		DiagLog.writePipelineLine("CALL_REMINDER_ARM", "none", "none", "reminding while a call is open. "
					+ AlarmDelays.describe(this));

		tickRunnable = new Runnable() {
			@Override
			public void run() {
				checkAndAlert();
				// The next tick is scheduled after the check and reads the interval again each
				// time, so a changed vibrate delay applies from the next tick.
				mainHandler.postDelayed(this, getTickInterval());
			}
		};
		// The first tick runs 1 s after arming. Because the counts are still 0, that tick only
		// starts a refresh; vibration begins on a later tick, once a positive unparked count has
		// arrived.
		mainHandler.postDelayed(tickRunnable, 1000);
		return START_STICKY;
	}

	// Vibrates on every tick; the notification is throttled to the alert
	// interval and can be muted.
	private void checkAndAlert() {
		long now = System.currentTimeMillis();
		// Rate-limits network refreshes to one per minute, however short the vibrate interval is.
		if (now - lastCountTime >= 60000) {
			lastCountTime = now;
			refreshInBackground();
		}
		// Before the first refresh lands, or after a disconnected fetch kept a zero, nothing is
		// felt or shown.
		if (unparkedCount <= 0) return;

		// Felt every time, never throttled.
		vibrateHandset();

		// No notification while the app is in the foreground; vibration
		// stays.
		boolean foregrounded = NotifyMeApp.isInForeground();

		long now2 = System.currentTimeMillis();
		// lastAlertTime is stamped even when the alert is muted. For example, with a 30 s alert
		// interval, the first alert after the mute ends can come up to 30 s after that moment.
		if (!foregrounded && now2 - lastAlertTime >= getAlertInterval()) {
			boolean muted = isMuted();
			lastAlertTime = now2;
			if (muted) return;
			postAlert(openCount, unparkedCount);
		}
	}

	private long getTickInterval() {
		return AlarmDelays.getVibrateMs(this);
	}

	private void vibrateHandset() {
		try {
			android.os.Vibrator vibrator;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				android.os.VibratorManager manager = (android.os.VibratorManager) getSystemService(VIBRATOR_MANAGER_SERVICE);
				vibrator = manager == null ? null : manager.getDefaultVibrator();
			} else {
				vibrator = (android.os.Vibrator) getSystemService(VIBRATOR_SERVICE);
			}
			if (vibrator == null || !vibrator.hasVibrator()) {
				DiagLog.logFailure("CALL_REMINDER", "none", "handset has no vibrator - open calls cannot be felt");
				return;
			}
			// One short buzz.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				vibrator.vibrate(android.os.VibrationEffect.createOneShot(220,
						android.os.VibrationEffect.DEFAULT_AMPLITUDE));
			} else {
				vibrator.vibrate(220);
			}
			DiagLog.writePipelineLine("CALL_REMINDER_TICK", "none", "none",
					"vibrated: " + unparkedCount + " unparked of " + openCount + " open");
		} catch (Exception e) {
			DiagLog.logFailureWithCause("CALL_REMINDER", "none", "vibrate failed", e);
		}
	}

	// Counts open calls off the UI thread.
	private void refreshInBackground() {
		// A fresh thread per refresh; the once-a-minute gate in checkAndAlert limits how many are
		// started.
		new Thread(this::refreshOpenCount, "nm-reminder-count").start();
	}

	private void refreshOpenCount() {
		try {
			NotifyMeApp app = NotifyMeApp.getInstance();
			// Without the application component nothing can be injected, so the refresh is skipped
			// and the last counts stay.
			if (app == null || app.getAppComponent() == null) return;
			app.getAppComponent().inject(this);
			ActiveCalls.ActiveCallsSnapshot snapshot = ActiveCalls.fetchActiveCalls(this, notifyMeService);
			// Fields are written only on the main thread, the same thread that reads them in
			// checkAndAlert, so they need no locking.
			mainHandler.post(() -> applyOpenCallCount(snapshot));
		} catch (Exception e) {
			DiagLog.logFailureWithCause("CALL_REMINDER", "none", "open-call refresh failed", e);
		}
	}

	private void applyOpenCallCount(ActiveCalls.ActiveCallsSnapshot snapshot) {
		if (!snapshot.connected) {
			// Keep whatever was shown rather than blanking it.
			DiagLog.writePipelineLine("CALL_REMINDER_TICK", "none", "none",
					"open-call count unavailable - continuing on the last known " + unparkedCount);
			return;
		}
		openCount = snapshot.openCount;
		unparkedCount = snapshot.unparkedCount;
		// Calling startForeground again with the same ID updates the ongoing notification's text
		// in place.
		showForegroundNotification(openCount, unparkedCount);

		if (unparkedCount <= 0) {
			DiagLog.writePipelineLine("CALL_REMINDER_STOP", "none", "none",
					"no unparked open calls (open=" + openCount + ") - stopping");
			// stopSelf leads to onDestroy, which stops the tick loop and clears the alert.
			stopSelf();
		}
	}

	// A high-importance notification for the unparked backlog, posted
	// only while the app is in the background.
	private void postAlert(int openTotal, int unparked) {
		try {
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			if (manager == null) return;
			// The plural form and the number shown come from the total open count, not the
			// unparked count.
			String message = getResources().getQuantityString(Plurals.openCallsPlural, openTotal, openTotal);
			Notification notification = new NotificationCompat.Builder(this, CHANNEL_CALLS_WAITING)
					.setSmallIcon(DrawableIds.notificationIcon)
					.setContentTitle(getString(StringIds.waitingCallsTitle))
					.setContentText(message)
					.setPriority(NotificationCompat.PRIORITY_HIGH)
					.setCategory(NotificationCompat.CATEGORY_REMINDER)
					.setOnlyAlertOnce(false)
					.setAutoCancel(false)
					.setOngoing(false)
					.build();
			manager.notify(CALLS_WAITING_ID, notification);
			DiagLog.writePipelineLine("CALL_REMINDER_NOTIFY", "none", "none",
					"re-alerted while backgrounded: " + unparked + " unparked of " + openTotal + " open");
		} catch (Exception e) {
			DiagLog.logFailureWithCause("CALL_REMINDER", "none", "could not post the waiting-calls alert", e);
		}
	}

	// Silences the repeating alert for five minutes; it returns after
	// that if the call is still open.
	public static void muteChime(Context context) {
		// 5 × 60000 ms gives a mute that ends 300000 ms from now. Calling this again restarts the
		// five minutes rather than adding to them.
		muteUntil = System.currentTimeMillis() + 5L * 60_000L;
		try {
			NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
			// Removes any alert already showing, so the mute takes effect at once rather than at
			// the next post.
			if (manager != null) manager.cancel(CALLS_WAITING_ID);
		} catch (Exception e) {
			DiagLog.logFailureWithCause("CALL_REMINDER", "none", "could not clear the waiting-calls alert", e);
		}
		DiagLog.writePipelineLine("CALL_REMINDER_MUTE", "none", "none",
				"waiting-calls chime silenced for 5 minutes by the operator. "
						+ "VIBRATION AND THE OPEN-CALL COUNT CONTINUE - the call is still being chased, "
						+ "only the repeating sound has stopped, and it returns after the mute expires if the call is still open.");
	}

	private static boolean isMuted() {
		// A value of 0 means no mute has ever been set.
		return muteUntil != 0L && System.currentTimeMillis() < muteUntil;
	}

	private void showForegroundNotification(int open, int unparked) {
		try {
			// Zero or a negative count shows the no-open-calls text instead of a plural.
			String text = open <= 0
					? getString(StringIds.noOpenCalls)
					: getResources().getQuantityString(Plurals.openCallsPlural, open, open);
			Notification notification = new NotificationCompat.Builder(this, CHANNEL_OPEN_CALLS)
					.setSmallIcon(DrawableIds.notificationIcon)
					.setContentTitle(getString(StringIds.openCallsTitle))
					.setContentText(text)
					.setOngoing(true)
					.setSilent(true)
					.setPriority(NotificationCompat.PRIORITY_LOW)
					.build();
			// From Android 14 a foreground service must state its type when going foreground;
			// earlier versions take no type.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
				startForeground(FOREGROUND_ID, notification,
						ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
			} else {
				startForeground(FOREGROUND_ID, notification);
			}
		} catch (Exception e) {
			DiagLog.logFailureWithCause("CALL_REMINDER", "none", "could not go foreground", e);
		}
	}

	// Starts the open-call reminder loop as a foreground service.
	public static void startReminder(Context context) {
		Intent intent = new Intent(context, ActiveCallReminderService.class);
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// startForegroundService obliges the service to call startForeground promptly,
				// which is why onStartCommand does that before anything else.
				context.startForegroundService(intent);
			} else {
				context.startService(intent);
			}
		} catch (Exception e) {
			DiagLog.logFailureWithCause("CALL_REMINDER", "none", "could not start the open-call reminder", e);
		}
	}

	public static void stopReminder(Context context, String reason) {
		try {
			// Only a reminder that was actually armed logs its stop.
			boolean wasRunning = reminderArmed;
			context.stopService(new Intent(context, ActiveCallReminderService.class));
			if (wasRunning) {
				DiagLog.writePipelineLine("CALL_REMINDER_STOP", "none", "none", reason);
			}
		} catch (Exception e) {
			DiagLog.logFailureWithCause("CALL_REMINDER", "none", "could not stop the open-call reminder", e);
		}
	}

	@Override
	public void onDestroy() {
		reminding = false;
		reminderArmed = false;
		// Removing the pending callback breaks the self-rescheduling loop; clearing the field lets
		// a later start build a new one.
		if (tickRunnable != null) {
			mainHandler.removeCallbacks(tickRunnable);
			tickRunnable = null;
		}
		// Nothing keeps the waiting-calls alert current once the reminder ends, so it goes with it.
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (manager != null) manager.cancel(CALLS_WAITING_ID);
		super.onDestroy();
	}
}
