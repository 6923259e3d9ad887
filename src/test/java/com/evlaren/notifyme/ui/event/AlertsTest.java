package com.evlaren.notifyme.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlaren.notifyme.BackendTest;
import com.evlaren.notifyme.R;
import com.evlaren.notifyme.service.AlertSoundService;
import com.evlaren.notifyme.service.MyFirebaseMessagingService;
import com.evlaren.notifyme.ui.eventHistory1.EventHistory1Activity;
import com.evlaren.notifyme.ui.widget.SwipeToSilenceBar;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import app.alert.AlertSounds;
import app.resources.IdIds;
import notifyme.stub.State;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Issue 6: the pushed alert, the alarm, the alert screen's actions and the call lists, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest extends BackendTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // Both the adapter and the package feature report NFC, so the alert screen sees a handset
        // with NFC.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        stub.state().signIn(1, 1, "1", "1", "token-1", 0);
        prefs.putInt("serviceDeviceID", 1);
        prefs.putInt("usersAvaillUpdateID", 1);
    }

    /** Creates a call on machine 101 through the stand-in's route, which keeps the push it would send. */
    private State.Call createCall(int eventTypeId) throws Exception {
        // Machine 101 in sequence 1, with the given event type.
        String json = "{\"machine_ID\":101,\"zoneSequence_ID\":1,\"notifyEvent_ID\":" + eventTypeId + "}";
        new OkHttpClient().newCall(new Request.Builder().url(stub.baseUrl() + "/api/Call/CreateCall")
                .post(RequestBody.create(json, MediaType.get("application/json"))).build()).execute().close();
        // The new call is the last in the stub's list.
        return stub.state().calls.get(stub.state().calls.size() - 1);
    }

    /** The alert screen for a call, opened the way the open-calls list opens it. */
    private EventActivity open(State.Call call, String status) {
        // The extras mirror what the open-calls list passes; status is the call's status bits as a
        // string.
        Intent intent = new Intent(app, EventActivity.class)
                .putExtra("body", call.eventName).putExtra("eventType", String.valueOf(call.appEventType))
                .putExtra("messageId", String.valueOf(call.id)).putExtra("color", "#" + call.colour)
                .putExtra("status", status).putExtra("isFromPush", false).putExtra("isForeground", false);
        return Robolectric.buildActivity(EventActivity.class, intent).setup().get();
    }

    /** Clicks a button of the screen and waits for the server to change the call. */
    private void act(EventActivity screen, int button, State.Call call, int bit) {
        screen.findViewById(button).performClick();
        // The click returns before the request completes, so the test waits on the server's status
        // bit.
        waitFor(() -> (call.status & bit) != 0);
    }

    /** Types a note into the open note dialog and presses OK. */
    private void note(String text) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePushedMessageStartsTheAlarmAndOpensTheAlertScreenForItsCall() throws Exception {
        State.Call call = createCall(1);
        // The first push the stub recorded carries the data the message service is handed.
        Map<String, String> data = stub.state().pushes.get(0).data;
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        // Delivered straight to the service; no FCM connection is involved.
        service.onMessageReceived(new RemoteMessage.Builder("token-1@fcm").setData(data).build());

        Intent alarm = shadowOf(app).getNextStartedService();
        assertEquals(AlertSoundService.class.getName(), alarm.getComponent().getClassName());
        assertEquals(String.valueOf(call.id), alarm.getStringExtra("mamId"));
        Notification alert = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(MyFirebaseMessagingService.notificationIdFor(String.valueOf(call.id)));
        Intent screen = shadowOf(alert.fullScreenIntent).getSavedIntent();
        assertEquals(EventActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(String.valueOf(call.id), screen.getStringExtra("messageId"));
        assertEquals(data.get("body"), screen.getStringExtra("body"));
        // Receiving the push reports exactly one status update for device 1.
        assertEquals(1, stub.state().device(1).pushStatusUpdates);
    }

    @Test
    public void acceptArrivedAndParkReachTheServerAndChangeTheCall() throws Exception {
        State.Call call = createCall(2);    // Change Request: accept, arrive, close, park

        EventActivity screen = open(call, "0");
        // Accept sets bit 1 and returns to the open-calls list.
        act(screen, IdIds.acceptLayout, call, 1);
        waitFor(() -> screen.isFinishing());
        assertEquals(EventHistory1Activity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Status 1 is accepted, so the same button now arrives and sets bit 2.
        act(open(call, "1"), IdIds.acceptLayout, call, 2);     // now "Arrived"

        // Status 3 = 1 + 2. The button now parks, which asks for a note first; parking sets bit
        // 32.
        open(call, "3").findViewById(IdIds.acceptLayout).performClick();   // now "Park", with a note
        note("waiting for the technician");
        waitFor(() -> (call.status & 32) != 0);
        // The note is kept on the call's last history entry.
        assertEquals("waiting for the technician", call.history.get(call.history.size() - 1).note);
    }

    @Test
    public void rejectAndCloseNeedANoteAndChangeTheCall() throws Exception {
        State.Call rejected = createCall(1);
        State.Call closed = createCall(1);

        EventActivity screen = open(rejected, "0");
        screen.findViewById(IdIds.rejectLayout).performClick();
        // An empty note is refused with a toast and sends no request.
        note("");
        assertEquals(app.getString(R.string.noteRequired), ShadowToast.getTextOfLatestToast());
        screen.findViewById(IdIds.rejectLayout).performClick();
        note("not mine");
        waitFor(() -> (rejected.status & 8) != 0);
        // Exactly one ActionType request, because the empty note sent none.
        assertEquals(1, stub.state().requests.stream().filter("POST /api/Event/ActionType"::equals).count());

        open(closed, "0").findViewById(IdIds.closeLayout).performClick();
        note("fixed");
        waitFor(() -> closed.isClosed());
        // Closing a fresh call leaves only bit 4.
        assertEquals(4, closed.status);
    }

    @Test
    public void theListsShowTheOpenAndTheClosedCallsAndARowOpensItsCall() throws Exception {
        State.Call open = createCall(1);
        State.Call done = createCall(2);
        // 1 | 4 = 5: accepted and closed, so it belongs in history, not in the open list.
        done.status = 1 | 4;
        open.dateTime = "2024-05-01T12:30:00";    // noon: the row must read PM

        EventHistory1Activity openCalls = Robolectric.buildActivity(EventHistory1Activity.class,
                new Intent(app, EventHistory1Activity.class).putExtra("fromHistory", false)).setup().get();
        RecyclerView list = openCalls.findViewById(IdIds.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView has no child rows until it is measured and laid out, and getChildAt(0)
        // would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("12:30 PM", ((TextView) list.getChildAt(0).findViewById(R.id.txt_time)).getText().toString());
        list.getChildAt(0).performClick();
        Intent row = shadowOf(openCalls).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), row.getComponent().getClassName());
        assertEquals(String.valueOf(open.id), row.getStringExtra("messageId"));

        EventHistory1Activity history = Robolectric.buildActivity(EventHistory1Activity.class,
                new Intent(app, EventHistory1Activity.class).putExtra("fromHistory", true)).setup().get();
        RecyclerView closedList = history.findViewById(IdIds.recycler_view);
        waitFor(() -> closedList.getAdapter() != null);
        assertEquals(1, closedList.getAdapter().getItemCount());
        // The history list is fetched through GET /api/event.
        assertTrue(stub.state().requests.contains("GET /api/event"));
    }

    @Test
    public void swipingTheSilenceBarStopsTheTone() throws Exception {
        State.Call call = createCall(1);
        String mam = String.valueOf(call.id);
        // Every source reports 60 s of media, so the tone keeps playing until it is stopped.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Intent start = new Intent(app, AlertSoundService.class).setAction("com.evlaren.notifyme.alert.START")
                .putExtra("toneUri", AlertSounds.soundUri(app, "notifyand1").toString()).putExtra("mamId", mam);
        ServiceController<AlertSoundService> sound = Robolectric.buildService(AlertSoundService.class, start)
                .create().startCommand(0, 1);
        waitFor(() -> AlertSoundService.isSoundingFor(mam));

        EventActivity screen = open(call, "0");
        // Cleared so that the next started service is the one the swipe sends.
        shadowOf(app).clearStartedServices();
        SwipeToSilenceBar bar = screen.findViewById(IdIds.swipeToSilenceBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar is 600 px wide; the swipe runs from x 10 to x 590, nearly the full width.
        bar.layout(0, 0, 600, 100);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 590, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 590, 50, 0));

        Intent silence = shadowOf(app).getNextStartedService();
        assertEquals("com.evlaren.notifyme.alert.INTERACTED", silence.getAction());
        // The silence intent is delivered to the running service by hand.
        sound.withIntent(silence).startCommand(0, 2);
        assertFalse(AlertSoundService.isSoundingFor(mam));
    }

    @Test
    public void theParkAParkedServiceCallOffersReachesTheServer() throws Exception {
        State.Call call = createCall(1);    // Service Call: appeventtype 7, no park bit
        // 35 = 1 + 2 + 32.
        call.status = 35;                   // accepted, arrived and parked once already

        EventActivity screen = open(call, "35");
        screen.findViewById(IdIds.acceptLayout).performClick();
        // The first note dialog is cancelled, so the button must offer it again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        screen.findViewById(IdIds.acceptLayout).performClick();    // the note dialog was cancelled once
        note("parked again for the part");
        waitFor(() -> !call.history.isEmpty() && "park".equals(call.history.get(call.history.size() - 1).action));
    }

    @Test
    public void aTagWhoseTextIsNotANumberLeavesTheAlertScreenUp() throws Exception {
        State.Call call = createCall(3);    // Machine Fault: NFC only
        EventActivity screen = open(call, "0");
        Bundle ndef = new Bundle();
        // The text M-101 is not a number, so no acknowledge may be sent and the screen must stay
        // up.
        ndef.putParcelable(Ndef.EXTRA_NDEF_MSG, new NdefMessage(NdefRecord.createTextRecord("en", "M-101")));
        ndef.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 512);
        ndef.putInt(Ndef.EXTRA_NDEF_CARDSTATE, 1);
        ndef.putInt(Ndef.EXTRA_NDEF_TYPE, 2);
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ReflectionHelpers.ClassParameter.from(byte[].class, new byte[]{4, 1, 2, 3}),
                ReflectionHelpers.ClassParameter.from(int[].class, new int[]{6 /* NDEF */}),
                ReflectionHelpers.ClassParameter.from(Bundle[].class, new Bundle[]{ndef}),
                ReflectionHelpers.ClassParameter.from(long.class, 0L));

        // Delivered as a new intent, the way a tag reaches a running activity.
        screen.onNewIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        assertFalse(screen.isFinishing());
        assertTrue(stub.state().requests.stream().noneMatch(r -> r.toLowerCase().contains("nfcacknowledge")));
    }

    @Test
    public void aSupersedingAlertLeavesNoFocusRequestBehind() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Intent first = new Intent(app, AlertSoundService.class).setAction("com.evlaren.notifyme.alert.START")
                .putExtra("toneUri", AlertSounds.soundUri(app, "notifyand1").toString()).putExtra("mamId", "1001");
        ServiceController<AlertSoundService> sound = Robolectric.buildService(AlertSoundService.class, first)
                .create().startCommand(0, 1);
        ShadowAudioManager audio = shadowOf(app.getSystemService(AudioManager.class));
        // The listener from the first alert's focus request.
        AudioManager.OnAudioFocusChangeListener focus = audio.getLastAudioFocusRequest().listener;

        // A second alert with a different mamId supersedes the first while the service runs.
        sound.withIntent(new Intent(first).putExtra("mamId", "1002")).startCommand(0, 2);    // a different alert
        sound.withIntent(new Intent(app, AlertSoundService.class).setAction("com.evlaren.notifyme.alert.STOP"))
                .startCommand(0, 3);
        // After STOP, the last listener abandoned must be the one the first alert requested.
        assertSame(focus, audio.getLastAbandonedAudioFocusListener());
    }
}
