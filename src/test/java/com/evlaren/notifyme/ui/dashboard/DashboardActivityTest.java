package com.evlaren.notifyme.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlaren.notifyme.R;
import com.evlaren.notifyme.service.ActiveCallReminderService;
import com.evlaren.notifyme.service.AlertSoundService;
import com.evlaren.notifyme.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import app.alert.AttendantSession;
import app.sync.AttendantCheck;
import notifyme.stub.State;

/**
 * The dashboard against the stub server, starting from the signed-in state SignedInTest sets up.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest extends SignedInTest {

    private DashboardActivity dashboard;

    @Test
    public void showsTheSignedInUserDeviceAndVersion() {
        open();
        assertEquals("User Name: Alice Nguyen", text(R.id.window_label));
        assertEquals("Device Name: Handset 1", text(R.id.image_label));
        assertEquals("Version: 1.0", text(R.id.return_website_title));
    }

    @Test
    public void theBadgeFollowsCallsOpenedAndClosedOnTheServer() {
        State.Call first = openCall();
        State.Call second = openCall();
        open();
        TextView badge = dashboard.findViewById(R.id.currency_text);
        // The badge is refreshed on looper timers, so the looper runs until both the count and the
        // visibility match.
        runLooperUntil(() -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString()));
        assertTrue(shadowOf(dashboard).getAllStartedServices().stream().anyMatch(i -> isReminder(i)));

        // Bit 4 is the closed bit. Each close drops the badge by one, and at zero the badge hides.
        first.status |= 4;
        runLooperUntil(() -> "1".equals(badge.getText().toString()));
        second.status |= 4;
        runLooperUntil(() -> badge.getVisibility() == View.GONE);
        // With no open calls left, the reminder service is stopped.
        assertTrue(isReminder(shadowOf(dashboard).getNextStoppedService()));
    }

    @Test
    public void aTileTheVenueHidesStaysHidden() {
        // The policy hides the tile named soundRl; follower_panel must go and address_panel must
        // stay.
        stub.state().policy.hiddenTiles.add("soundRl");
        open();
        runLooperUntil(() -> dashboard.findViewById(R.id.follower_panel).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.address_panel).getVisibility());

        // A second open, with no looper run, must hide the tile at once, so the hidden set
        // outlives the first fetch.
        open();
        assertEquals(View.GONE, dashboard.findViewById(R.id.follower_panel).getVisibility());
    }

    @Test
    public void theVenueMessageShowsOnceUntilAcknowledged() {
        stub.state().policy.motdText = "Welcome to the late shift";
        stub.state().policy.motdRevision = "7";
        open();
        runLooperUntil(() -> isShowing("Welcome to the late shift"));
        // Acknowledge, then clear the shadow's record, so any later dialog would make the final
        // check non-null.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowAlertDialog.reset();

        // Timers run for 16 s before and after a fresh dashboard, giving a re-shown message time
        // to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        Robolectric.buildActivity(DashboardActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void anIdentityChangeOnTheServerShowsItsNotice() {
        // Ben signs in on this device at the desk; the handset still has Alice.
        stub.state().signIn(1, 2, "1", "1", "", 1);
        open();
        // The check confirms a mismatch a minute later and adopts it after three minutes: move those clocks.
        runLooperUntil(() -> {
            // lastCheckTime is cleared on every pass so the once-a-minute check runs each looper
            // second. firstMismatchTime is moved back 4 minutes, past the 3-minute wait before
            // adoption.
            setField(AttendantCheck.class, null, "lastCheckTime", 0L);
            long first = (long) getField(AttendantCheck.class, null, "firstMismatchTime");
            if (first != 0) setField(AttendantCheck.class, null, "firstMismatchTime", first - 4 * 60_000L);
            return isShowing("This handset is now signed in as Ben Carter");
        });
        // The adopted identity's id, 2, replaces the 1 the sign-in stored.
        assertEquals(2, prefs.getInt("usersAvaillUpdateID", 0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing OK on the notice clears it.
        assertFalse(AttendantSession.hasPendingNotice());
    }

    @Test
    public void signOutNeedsTheVenuePinThenReachesTheLoginScreen() {
        stub.state().policy.logoutPinSha256 = "03ac674216f3e15c761ee1a5e255f067953623c8b388b4459e13f978d7c846f4"; // 1234
        open();
        runLooperUntil(() -> app.alert.VenuePolicy.hasLogoutPin(dashboard));

        // A wrong PIN must send no sign-out and must leave the device signed in on the server.
        signOutWithPin("9999");
        assertTrue(stub.state().requests.stream().noneMatch(r -> r.equals("PUT /api/Account")));
        assertNotNull(stub.state().signInOn(1));

        // The matching PIN signs out and hands over to the login screen.
        signOutWithPin("1234");
        waitFor(() -> dashboard.isFinishing());
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(stub.state().signInOn(1));
        // The default is true so that a missing key also fails the assertion.
        assertFalse(prefs.getBoolean("isLoggedIn", true));
    }

    @Test
    public void silenceStopsASoundingAlert() {
        Application app = RuntimeEnvironment.getApplication();
        Uri tone = Uri.parse("android.resource://com.evlaren.notifyme/raw/alarm");
        // Registers a 1000 ms length for the tone's data source so the shadow player can prepare
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent start = new Intent(app, AlertSoundService.class).setAction("com.evlaren.notifyme.alert.START")
                .putExtra("toneUri", tone.toString()).putExtra("mamId", "1001");
        ServiceController<AlertSoundService> alarm = Robolectric.buildService(AlertSoundService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AlertSoundService.isSoundingFor("1001"));

        open();
        // The Silence tile.
        dashboard.findViewById(R.id.email_panel).performClick();
        // The stop intent the Silence tile sent, delivered to the running service.
        alarm.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertFalse(AlertSoundService.isSoundingFor(null));
    }

    private void signOutWithPin(String pin) {
        dashboard.findViewById(R.id.edit_image).performClick();
        // The first dialog is the sign-out confirmation; the PIN prompt comes after it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog pinPrompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(pinPrompt).getView()).setText(pin);
        pinPrompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open() {
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    private static boolean isReminder(Intent intent) {
        return ActiveCallReminderService.class.getName().equals(intent.getComponent().getClassName());
    }

    private String text(int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    private static boolean isShowing(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf keeps a dialog with no message from throwing.
        return dialog != null && dialog.isShowing()
                && String.valueOf(shadowOf(dialog).getMessage()).contains(message);
    }
}
