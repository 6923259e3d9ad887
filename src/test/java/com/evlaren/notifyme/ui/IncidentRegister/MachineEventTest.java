package com.evlaren.notifyme.ui.IncidentRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlaren.notifyme.BackendTest;
import com.evlaren.notifyme.R;
import com.evlaren.notifyme.ui.personData.PersonDataActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.binding.FormFieldsBinding;

/** Issue 11, machine event and patron history, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MachineEventTest extends BackendTest {

    /**
     * Every test runs as user 3, which submissions carry back as UserId.
     */
    @Before
    public void attendant() {
        prefs.putInt("usersAvaillUpdateID", 3);
    }

    @Test
    public void aMachineEventReachesTheServerAsLogOnlyWithALookedUpMemberAndAsEscalateWithANonMember() {
        MachineEventActivity screen = open();
        FormFieldsBinding b = screen.binding;
        b.machineIdInput.setText("105");
        b.machineIdLookUpIcon.performClick();                            // member on machine 105
        // The id is waited for, and the name comes from the same answer.
        waitFor(() -> b.memberIdInput.getText().toString().equals("M1001"));
        assertEquals("Dana Lee", b.memberNameInput.getText().toString());
        b.optionNo.performClick();                             // Verbal
        addBehaviour(b, 2, 1);                                 // Aggression: Verbal abuse
        b.commentInput.setText("swore at the attendant");
        b.logOnlyButton.performClick();                         // Log only
        JsonObject logged = submitted(1);
        assertEquals("LogOnly 105 Verbal 3 swore at the attendant", logged.get("Action").getAsString() + " " + logged.get("MachineId").getAsString() + " "
                + logged.get("AssesmentType").getAsString() + " " + logged.get("UserId").getAsString() + " " + logged.get("Comment").getAsString());
        assertEquals("{\"MemberId\":\"M1001\",\"MemberName\":\"Dana Lee\"}", logged.get("MemberInfo").toString());
        assertEquals("[{\"BehaviourTypeId\":\"2\",\"BehaviourId\":\"3\"}]", logged.get("BehaviourList").toString());
        // The screen closes itself after a log-only submission.
        waitFor(screen::isFinishing);

        MachineEventActivity second = open();
        second.binding.machineIdInput.setText("121");
        second.binding.nonmemberInfoIcon.performClick();              // non-member form
        // The non-member form is started for a result, and that result is handed back by hand
        // below.
        Intent start = shadowOf(second).getNextStartedActivityForResult().intent;
        PersonDataActivity form = Robolectric.buildActivity(PersonDataActivity.class, start).setup().get();
        ((EditText) form.findViewById(R.id.fieldAddress)).setText("Sam");
        ((EditText) form.findViewById(R.id.fieldCity)).setText("Ray");
        form.findViewById(R.id.buttonSave).performClick();
        // The screen fills memberNameInput from this result.
        shadowOf(second).receiveResult(start, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("Sam Ray", second.binding.memberNameInput.getText().toString());
        second.binding.optionYes.performClick();               // Visual
        addBehaviour(second.binding, 1, 2);                    // Intoxication: Unsteady on feet
        second.binding.commentInput.setText("asleep at the machine");
        second.binding.escalateButton.performClick();              // Escalate
        JsonObject escalated = submitted(2);
        assertEquals("Escalate 121 Visual asleep at the machine", escalated.get("Action").getAsString() + " " + escalated.get("MachineId").getAsString()
                + " " + escalated.get("AssesmentType").getAsString() + " " + escalated.get("Comment").getAsString());
        // With a non-member the MemberInfo key is absent rather than empty.
        assertFalse(escalated.has("MemberInfo"));
        assertEquals("Sam Ray", escalated.getAsJsonObject("NonmemberInfo").get("FirstName").getAsString() + " "
                + escalated.getAsJsonObject("NonmemberInfo").get("LastName").getAsString());
        assertEquals("[{\"BehaviourTypeId\":\"1\",\"BehaviourId\":\"2\"}]", escalated.get("BehaviourList").toString());
    }

    @Test
    public void patronHistoryListsTheAlertsOfTheMemberOnTheEnteredMachine() {
        MachineEventActivity screen = open();
        screen.binding.machineIdInput.setText("105");
        screen.binding.patronHistoryIcon.performClick();
        Intent history = shadowOf(screen).getNextStartedActivity();
        assertEquals("105", history.getStringExtra("machineId"));

        PatronHistoryActivity list = Robolectric.buildActivity(PatronHistoryActivity.class, history).setup().get();
        RecyclerView rows = list.binding.recyclerView;
        // The adapter is only set once the history request answers. One row is expected, for the
        // single alert on machine 105.
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == 1);
        assertEquals("Alert : Extended session (4h)", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_alertData)).getText().toString());
        assertEquals("Type : Gambling harm", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_alertType)).getText().toString());
        assertEquals("5/01/2024 9:15:00 PM", ((TextView) rows.getChildAt(0).findViewById(R.id.tvDataTime)).getText().toString());
    }

    @Test
    public void aLookupTheServerAnswersWithAnErrorStatusFreesTheScreenAndSaysSo() {
        MachineEventActivity screen = open();
        // Set after open() so the behaviour types have already loaded from the server.
        stub.state().members = null;                           // the server fails on its members: 400
        screen.binding.machineIdInput.setText("105");
        screen.binding.machineIdLookUpIcon.performClick();               // member on machine 105
        // The lookup shows a progress dialog. It must close on the error too, or the screen stays
        // blocked.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertEquals("The server rejected the request", ShadowToast.getTextOfLatestToast());
        screen.binding.memberIdInput.setText("M1001");
        screen.binding.memberIdLookUpIcon.performClick();              // machine of member M1001
        Dialog second = ShadowDialog.getLatestDialog();
        waitFor(() -> !second.isShowing());
        // The member-to-machine lookup fails the same way and adds a second toast.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void missingMemberAssessmentOrBehaviourAndASecondBehaviourOfOneTypeAreRefused() {
        MachineEventActivity screen = open();
        FormFieldsBinding b = screen.binding;
        // Refusals come in order: member info first, then assessment type, then behaviour.
        b.logOnlyButton.performClick();
        assertEquals("Please enter member info", shownMessage());
        b.machineIdInput.setText("105");
        // Typed ids count as member info without any lookup.
        b.memberIdInput.setText("M1001");
        b.escalateButton.performClick();
        assertEquals("Select Assessment Type.", shownMessage());
        b.optionYes.performClick();
        b.escalateButton.performClick();
        assertEquals("Select Behaviour.", shownMessage());

        b.addBehaviourText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Add with nothing picked is refused.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_done).performClick();
        assertEquals("Please select both Behaviour Type and Behaviour", shownMessage());
        addBehaviour(b, 3, 1);
        addBehaviour(b, 3, 2);
        assertEquals("This behaviour type is already added", ShadowToast.getTextOfLatestToast());
        b.addBehaviourText.performClick();                            // another type, and no behaviour picked
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        select(dialog.findViewById(R.id.spinnerBehaviourType), 1);
        // Choosing a type loads its behaviours behind this progress dialog, so the test waits for
        // it to close before tapping Add.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        dialog.findViewById(R.id.button_done).performClick();
        assertEquals("Please select both Behaviour Type and Behaviour", shownMessage());
        // Only the first type-3 entry is kept.
        assertEquals(1, b.itemList.getAdapter().getItemCount());
        // Refusals send nothing and leave the screen open.
        assertTrue(stub.state().submissions.isEmpty() && !screen.isFinishing());
    }

    private MachineEventActivity open() {
        // The rowLayout row opens the machine event form.
        Intent tile = IncidentReportsTest.openFromMenu(R.id.rowLayout);
        assertEquals(MachineEventActivity.class.getName(), tile.getComponent().getClassName());
        MachineEventActivity screen = Robolectric.buildActivity(MachineEventActivity.class, tile).setup().get();
        // The add-behaviour dialog needs the type list loaded first.
        waitFor(() -> !screen.behaviourTypes.isEmpty());
        return screen;
    }

    /** Opens the add-behaviour dialog, picks a type and a behaviour by position and taps Add. */
    private void addBehaviour(FormFieldsBinding b, int type, int behaviour) {
        b.addBehaviourText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner types = dialog.findViewById(R.id.spinnerBehaviourType);
        Spinner behaviours = dialog.findViewById(R.id.spinnerBehaviour);
        select(types, type);
        waitFor(() -> behaviours.getCount() > 1);
        select(behaviours, behaviour);
        dialog.findViewById(R.id.button_done).performClick();
    }

    /** Picks a spinner row as a user does: the screen hears of it on the next layout pass. */
    private void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private String shownMessage() {
        // Called only after a refusal has shown an alert.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private JsonObject submitted(int count) {
        waitFor(() -> stub.state().submissions.size() == count);
        // A machine event submission is one JSON body.
        return JsonParser.parseString(stub.state().submissions.get(count - 1).json).getAsJsonObject();
    }
}
