package com.evlaren.notifyme.ui.createCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.evlaren.notifyme.BackendTest;
import com.evlaren.notifyme.ui.eventHistory1.EventHistory1Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.resources.IdIds;
import app.resources.StringIds;
import notifyme.stub.State;

/** Issue 8: raising a call by hand from an event type, a sequence and a machine number. */
@RunWith(RobolectricTestRunner.class)
public class CreateCallTest extends BackendTest {

    /**
     * The activity under test, rebuilt before every test.
     */
    private CreateCallActivity screen;

    @Before
    public void openTheScreen() {
        stub.state().signIn(1, 1, "1", "1", "token-1", 0);
        prefs.putInt("serviceDeviceID", 1);
        prefs.putInt("usersAvaillUpdateID", 1);
        screen = Robolectric.buildActivity(CreateCallActivity.class).setup().get();
        // The sequence spinner's adapter is filled only after setup, so the test waits for it
        // before any row is picked.
        Spinner sequences = screen.findViewById(IdIds.sequenceSpinner);
        waitFor(() -> sequences.getAdapter() != null);
    }

    /** Picks row i of a spinner (row 0 is the "Please Select" placeholder). */
    private void pick(int spinner, int i) {
        ((Spinner) screen.findViewById(spinner)).setSelection(i);
        waitFor(() -> true);
    }

    private String tryToCreate(String machine) {
        ((EditText) screen.findViewById(IdIds.machineNumberField)).setText(machine);
        screen.findViewById(IdIds.createButton).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aCreatedCallIsOpenOnTheServerAndInTheOpenCallsList() {
        pick(IdIds.eventTypeSpinner, 1);    // Service Call
        pick(IdIds.sequenceSpinner, 1);     // Bank A, machines 100..119

        // Machine 101 lies inside Bank A's range, 100..119.
        tryToCreate("101");

        // The screen finishes only after the create succeeds, so the server's call list is read
        // after that.
        waitFor(() -> screen.isFinishing());
        State.Call call = stub.state().calls.get(0);
        assertEquals(101, call.machine);
        assertEquals(1, call.eventTypeId);
        assertFalse(call.isClosed());
        // fromHistory false opens the open-calls list; true opens the closed-calls history.
        EventHistory1Activity openCalls = Robolectric.buildActivity(EventHistory1Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventHistory1Activity.class)
                        .putExtra("fromHistory", false)).setup().get();
        RecyclerView list = openCalls.findViewById(IdIds.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void noEventTypeNoSequenceAndAMachineOutsideTheSequenceAreRefused() {
        // The checks come in order: event type, then sequence, then machine range. Each attempt
        // fixes only the previous cause, so each toast names the next rule.
        assertEquals(screen.getString(StringIds.selectEventType), tryToCreate("101"));
        pick(IdIds.eventTypeSpinner, 1);
        assertEquals(screen.getString(StringIds.selectSequence), tryToCreate("101"));
        pick(IdIds.sequenceSpinner, 1);
        // 121 is two past the top of 100..119.
        assertEquals(screen.getString(StringIds.machineNumberOutOfRange), tryToCreate("121"));

        // None of the three refused attempts may reach the create route.
        assertFalse(stub.state().requests.contains("POST /api/Call/CreateCall"));
        assertFalse(screen.isFinishing());
    }
}
