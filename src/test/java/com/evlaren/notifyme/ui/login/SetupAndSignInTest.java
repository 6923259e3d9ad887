package com.evlaren.notifyme.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlaren.notifyme.BackendTest;
import com.evlaren.notifyme.R;
import com.evlaren.notifyme.ui.dashboard.DashboardActivity;
import com.evlaren.notifyme.ui.deviceList.DeviceActivity;
import com.evlaren.notifyme.ui.machineList.MachineListActivity;
import com.evlaren.notifyme.ui.notifyGroup.NotifyGroupActivity;
import com.evlaren.notifyme.ui.password.PasswordActivity;
import com.evlaren.notifyme.ui.sound.SoundActivity;
import com.evlaren.notifyme.ui.userList.UserListActivity;
import com.evlaren.notifyme.ui.zone.ZoneActivity;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.ApiConfig;
import notifyme.stub.State;
import okhttp3.HttpUrl;

/** Issue 4: handset setup from the launcher, attendant sign-in, and the signed-in Zone/Group/Sound screens. */
@RunWith(RobolectricTestRunner.class)
public class SetupAndSignInTest extends BackendTest {

    /**
     * setup() takes the screen through create, start and resume, so views exist and the first
     * server requests have been sent.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen the given one started, once the server's answer has arrived; checks its class. */
    private Intent next(Activity from, Class<?> expected) {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so a second call returns the
        // screen after it, or null.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private View row(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // Lists are filled from the server's answer, so wait until the row exists before laying it
        // out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Robolectric does no layout pass of its own; without this measure and layout,
        // findViewHolderForAdapterPosition returns null. Only rows that fit in 4000 pixels get a
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * toggle flips the switch without animating, so this turns a row on only if it starts off.
     */
    private void switchOn(Activity screen, int listId, int position) {
        ((SwitchButton) row(screen, listId, position).findViewById(R.id.simpleSwitch)).toggle(false);
    }

    /**
     * Throws if no dialog has been shown.
     */
    private String latestDialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Prefs as if user 3 had signed in on device 3. The server's own sign-in for device 3 is the
     * one these screens update.
     */
    private void signedInAsChloeOnDevice3() {
        prefs.putInt("serviceDeviceID", 3);
        prefs.putInt("usersAvaillUpdateID", 3);
        prefs.putString("userName", "Chloe Park");
        prefs.putBoolean("isLoggedIn", true);
    }

    @Test
    public void fromTheLauncherThePinProtectedSetupSetsTheServerAddress() {
        // Both the saved address and ApiConfig.baseUrl start empty; the check after the failed
        // search relies on the static one.
        prefs.putString("prefBaseUrl", "");
        ApiConfig.baseUrl = "";
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.findViewById(R.id.detailTextFirst).performClick();
        PasswordActivity password = open(PasswordActivity.class, next(login, PasswordActivity.class));

        EditText pin = password.findViewById(R.id.note_edit);
        pin.setText("1234");
        password.findViewById(R.id.hint_text).performClick();
        // A wrong PIN leaves the screen in place and only shows a toast.
        assertNull(shadowOf(password).getNextStartedActivity());
        assertEquals(password.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        pin.setText("2908");
        password.findViewById(R.id.hint_text).performClick();
        MachineListActivity setup = open(MachineListActivity.class, next(password, MachineListActivity.class));

        // Host and port are typed separately, both taken from the server's URL.
        HttpUrl server = HttpUrl.parse(stub.baseUrl());
        ((EditText) setup.findViewById(R.id.spinner_form_name_input)).setText(server.host());
        ((EditText) setup.findViewById(R.id.spinner_form_email_input)).setText(String.valueOf(server.port()));
        setup.findViewById(R.id.spinner_form_country_label).performClick();
        Spinner servers = setup.findViewById(R.id.spinner_form_country_spinner);
        // The first search fills the spinner with two entries; setSelection(1) below picks the
        // second.
        waitFor(() -> servers.getCount() == 2);
        ((EditText) setup.findViewById(R.id.spinner_form_email_input)).setText("1");  // a second search that fails
        setup.findViewById(R.id.spinner_form_country_label).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Server not reachable"));
        assertEquals("", ApiConfig.baseUrl);
        servers.setSelection(1);
        setup.findViewById(R.id.spinner_form_footer_text).performClick();

        next(setup, DeviceActivity.class);
        assertEquals(stub.baseUrl(), prefs.getString("prefBaseUrl", ""));
        // The heartbeat address reuses the host but always takes port 8010, not the server's port.
        assertEquals("http://" + server.host() + ":8010", prefs.getString("prefheartbeatBaseUrl", ""));
        assertTrue(stub.state().requests.contains("GET /api/Machines"));
    }

    @Test
    public void theHandsetsDeviceIsPickedAndRegistered() {
        prefs.putString("deviceToken", "token-h1");
        DeviceActivity device = open(DeviceActivity.class, new Intent());
        Spinner devices = device.findViewById(R.id.spinner);
        // The spinner has one entry beyond the server's devices. Position 2 here is device id 2,
        // "Handset 2".
        waitFor(() -> devices.getCount() == 1 + stub.state().devices.size());
        devices.setSelection(2);
        device.findViewById(R.id.hint_text).performClick();

        next(device, UserListActivity.class);
        assertEquals(2, prefs.getInt("serviceDeviceID", 0));
        assertEquals("Handset 2", prefs.getString("serviceDeviceName", ""));
        // The push token from prefs is registered on the picked device.
        assertEquals("token-h1", stub.state().device(2).token);
        // The launcher takes this flag to mean setup is done and opens the user list (see the
        // launcher test below).
        assertTrue(prefs.getBoolean("isPasswordFlowComplete", false));
    }

    @Test
    public void anAttendantPicksZonesToneAndGroupsAndIsSignedInOnTheDashboard() {
        prefs.putInt("serviceDeviceID", 1);
        UserListActivity users = open(UserListActivity.class, new Intent());
        row(users, R.id.item_list, 1).findViewById(R.id.topLL).performClick();  // Ben Carter, user 2

        ZoneActivity zones = open(ZoneActivity.class, next(users, ZoneActivity.class));
        // The first two zone rows give zones "1,2".
        switchOn(zones, R.id.item_list, 0);
        switchOn(zones, R.id.item_list, 1);
        zones.findViewById(R.id.toolbar_text).performClick();

        SoundActivity sound = open(SoundActivity.class, next(zones, SoundActivity.class));
        // Row 2 gives tone "notifyand3"; row 4 later gives "notifyand5".
        row(sound, R.id.listItems, 2).performClick();
        sound.findViewById(R.id.titleText).performClick();

        NotifyGroupActivity groups = open(NotifyGroupActivity.class, next(sound, NotifyGroupActivity.class));
        switchOn(groups, R.id.select_recycler_view, 0);
        groups.findViewById(R.id.toolbar_text).performClick();

        next(groups, DashboardActivity.class);
        // Device 1 is the one saved in prefs at the start of this test.
        State.SignIn signIn = stub.state().signInOn(1);
        assertEquals(2, signIn.user);
        assertEquals("1,2", signIn.zones);
        assertEquals("1", signIn.notifyGroups);
        assertEquals("notifyand3", stub.state().device(1).tone);
        assertTrue(prefs.getBoolean("isLoggedIn", false));
    }

    @Test
    public void theLauncherOpensTheDashboardWhenSignedInAndTheUserListOnceSetUp() {
        prefs.putBoolean("isPasswordFlowComplete", true);
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.findViewById(R.id.detailTextFirst).performClick();
        next(login, UserListActivity.class);

        prefs.putBoolean("isLoggedIn", true);
        LoginActivity signedIn = open(LoginActivity.class, new Intent());
        next(signedIn, DashboardActivity.class);
        // When already signed in, the launcher closes itself after opening the dashboard.
        assertTrue(signedIn.isFinishing());
    }

    @Test
    public void autoSignInTakesTheAttendantTheServerReportsForTheDevice() {
        prefs.putInt("serviceDeviceID", 3);  // the stand-in has Chloe Park (user 3) signed in on device 3
        // isLoggedIn is not set; the server's sign-in on device 3 decides who is signed in.
        LoginActivity login = open(LoginActivity.class, new Intent());

        next(login, DashboardActivity.class);
        assertEquals(3, prefs.getInt("usersAvaillUpdateID", 0));
        assertEquals("Chloe Park", prefs.getString("userName", ""));
        assertTrue(prefs.getBoolean("isLoggedIn", false));
        assertEquals(3, stub.state().signInOn(3).user);
    }

    @Test
    public void signedInTheZoneGroupAndSoundScreensSaveToTheServer() {
        signedInAsChloeOnDevice3();
        ZoneActivity zones = open(ZoneActivity.class, new Intent().putExtra("name", "Chloe Park"));
        // Chloe already has zone 3, so switching on the first row gives "1,3", not "1".
        switchOn(zones, R.id.item_list, 0);
        zones.findViewById(R.id.toolbar_text).performClick();
        // Once signed in, the zone and group screens save and close instead of opening the next
        // screen.
        waitFor(zones::isFinishing);
        assertEquals("1,3", stub.state().signInOn(3).zones);

        NotifyGroupActivity groups = open(NotifyGroupActivity.class, new Intent().putExtra("name", "Chloe Park"));
        // Row 1 adds group 2 to her group 3, giving "2,3".
        switchOn(groups, R.id.select_recycler_view, 1);
        groups.findViewById(R.id.toolbar_text).performClick();
        waitFor(groups::isFinishing);
        assertEquals("2,3", stub.state().signInOn(3).notifyGroups);

        SoundActivity sound = open(SoundActivity.class, new Intent());
        row(sound, R.id.listItems, 4).performClick();
        sound.findViewById(R.id.titleText).performClick();
        next(sound, DashboardActivity.class);
        assertEquals("notifyand5", stub.state().device(3).tone);
    }

    @Test
    public void setupRefusesAnEmptyPinAddressAndServer() {
        PasswordActivity password = open(PasswordActivity.class, new Intent());
        password.findViewById(R.id.hint_text).performClick();
        assertEquals(password.getString(R.string.enter_password), ShadowToast.getTextOfLatestToast());

        MachineListActivity setup = open(MachineListActivity.class, new Intent());
        // Searching with no address shows a toast. Confirming with no server picked shows a dialog
        // instead.
        setup.findViewById(R.id.spinner_form_country_label).performClick();
        assertEquals(setup.getString(R.string.setup_enter_address), ShadowToast.getTextOfLatestToast());
        setup.findViewById(R.id.spinner_form_footer_text).performClick();
        assertEquals(setup.getString(R.string.select_server), latestDialogMessage());
        assertNull(shadowOf(password).getNextStartedActivity());
        assertNull(shadowOf(setup).getNextStartedActivity());
    }

    @Test
    public void signingInRefusesAnEmptyDeviceZoneToneOrGroupChoice() {
        prefs.putInt("usersAvaillUpdateID", 1);  // Alice: no zones or groups chosen yet
        Activity[] screens = {
                open(DeviceActivity.class, new Intent()),
                open(ZoneActivity.class, new Intent().putExtra("name", "Alice Nguyen")),
                open(SoundActivity.class, new Intent()),
                open(NotifyGroupActivity.class, new Intent().putExtra("performLogin", true))};
        // Index i of each array belongs to the same screen: its confirm button and the message it
        // refuses with.
        int[] done = {R.id.hint_text, R.id.toolbar_text, R.id.titleText, R.id.toolbar_text};
        String[] refusals = {"Select Device", "Select Zone", "Select Sound", "Select Notify Group"};
        for (int i = 0; i < screens.length; i++) {
            screens[i].findViewById(done[i]).performClick();
            assertEquals(refusals[i], latestDialogMessage());
            assertNull(shadowOf(screens[i]).getNextStartedActivity());
        }
        // No refused screen may have signed user 1 in.
        assertTrue(stub.state().signIns.stream().noneMatch(s -> s.user == 1));
    }

    @Test
    public void aSignInTheServerRefusesLeavesTheHandsetSignedOut() {
        // Device 99 does not exist, so the server refuses the sign-in.
        prefs.putInt("serviceDeviceID", 99);  // no such device on the server
        prefs.putInt("usersAvaillUpdateID", 1);
        NotifyGroupActivity groups = open(NotifyGroupActivity.class,
                new Intent().putExtra("performLogin", true).putExtra("selectedId", "1"));
        switchOn(groups, R.id.select_recycler_view, 0);
        groups.findViewById(R.id.toolbar_text).performClick();

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(groups.getString(R.string.notFound), ShadowToast.getTextOfLatestToast());
        // A refused sign-in leaves isLoggedIn false and stays on the group screen.
        assertFalse(prefs.getBoolean("isLoggedIn", false));
        assertNull(shadowOf(groups).getNextStartedActivity());
    }
}
