package com.evlaren.notifyme.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;
import android.os.VibratorManager;

import com.evlaren.notifyme.NotifyMeApp;
import com.evlaren.notifyme.ui.dashboard.SignedInTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.alert.SoundSilencer;
import notifyme.stub.State;

@RunWith(RobolectricTestRunner.class)
public class ActiveCallReminderServiceTest extends SignedInTest {

    private static final int CALLS_WAITING_ID = 0x4E4D04;
    private NotificationManager notifications;
    private ActiveCallReminderService reminder;

    /** The app in the background (no screen started), and no mute left from an earlier Silence. */
    @Before
    public void inTheBackground() {
        // Static fields outlive a test in the same JVM, so each test resets the screen count and
        // the mute time.
        setField(NotifyMeApp.class, null, "startedActivities", 0);
        setField(ActiveCallReminderService.class, null, "muteUntil", 0L);
        notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    @Test
    public void remindsWithTheCountUntilTheLastUnparkedCallIsParkedOrClosed() {
        State.Call first = openCall();
        State.Call second = openCall();
        start();
        // Two open calls must appear as the count in the foreground notification's text.
        runLooperUntil(() -> "2 open calls".equals(ongoingText()));
        runLooperUntil(() -> shadowOf(notifications).getNotification(CALLS_WAITING_ID) != null);
        assertEquals("Calls waiting", shadowOf(notifications).getNotification(CALLS_WAITING_ID)
                .extras.getString(Notification.EXTRA_TITLE));

        // Both calls get a status bit set. Once the count refreshes, no call is left to remind
        // about and the service stops itself.
        first.status |= 32;
        second.status |= 4;
        setField(ActiveCallReminderService.class, reminder, "lastCountTime", 0L); // the next minute's refresh
        runLooperUntil(() -> shadowOf(reminder).isStoppedBySelf());
    }

    @Test
    public void withoutAVibratorTheReminderKeepsRunningAndPostsItsAlert() {
        Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(VibratorManager.class).getDefaultVibrator();
        // The device reports no vibrator, yet the alert must still be posted and the service keep
        // running.
        shadowOf(vibrator).setHasVibrator(false);
        openCall();
        start();
        runLooperUntil(() -> shadowOf(notifications).getNotification(CALLS_WAITING_ID) != null);
        assertFalse(shadowOf(reminder).isStoppedBySelf());
    }

    @Test
    public void silenceMutesTheChime() {
        openCall();
        start();
        runLooperUntil(() -> shadowOf(notifications).getNotification(CALLS_WAITING_ID) != null);

        // The mute must hold on the next alert pass: lastAlertTime set again shows the pass ran,
        // and the calls-waiting alert is not posted. The foreground notification stays.
        SoundSilencer.silenceAll(RuntimeEnvironment.getApplication(), "Silence Sounds pressed on the dashboard");
        setField(ActiveCallReminderService.class, reminder, "lastAlertTime", 0L); // the alert interval is up again
        runLooperUntil(() -> (long) getField(ActiveCallReminderService.class, reminder, "lastAlertTime") != 0L);
        assertNull(shadowOf(notifications).getNotification(CALLS_WAITING_ID));
        assertNotNull(shadowOf(reminder).getLastForegroundNotification());
    }

    private void start() {
        // Flags 0 and start id 1, as for a first start.
        reminder = Robolectric.buildService(ActiveCallReminderService.class).create().startCommand(0, 1).get();
    }

    private String ongoingText() {
        Notification ongoing = shadowOf(reminder).getLastForegroundNotification();
        // Null until the service has gone to the foreground.
        return ongoing == null ? null : String.valueOf(ongoing.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
