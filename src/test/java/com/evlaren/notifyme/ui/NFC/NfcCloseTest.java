package com.evlaren.notifyme.ui.NFC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.widget.EditText;

import com.evlaren.notifyme.BackendTest;
import com.evlaren.notifyme.ui.event.EventActivity;
import com.evlaren.notifyme.utills.CloseDraft;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.alert.CloseHold;
import app.resources.IdIds;
import notifyme.stub.State;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Issue 9: closing a call at its machine by the machine's NFC tag, and the tag check. */
@RunWith(RobolectricTestRunner.class)
public class NfcCloseTest extends BackendTest {

    /**
     * Closing a call at its machine by NFC tag, and the tag-check screen, run against the stub
     * server.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // Hardware, system feature and enabled state are all set, so the screens find a working
        // adapter whichever of these they check.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        // A validated network: the app is online.
        stub.state().signIn(1, 1, "1", "1", "token-1", 0);
        // The app reads the device and user ids from prefs.
        prefs.putInt("serviceDeviceID", 1);
        prefs.putInt("usersAvaillUpdateID", 1);
    }

    /** A Service Call on machine 101 (tag 1101), raised through the stand-in's route. */
    private State.Call createCall() throws Exception {
        // Machine 101, whose tag number is 1101.
        String json = "{\"machine_ID\":101,\"zoneSequence_ID\":1,\"notifyEvent_ID\":1}";
        // Goes through the HTTP route so the call is created as the server creates it. The
        // response is closed at once.
        new OkHttpClient().newCall(new Request.Builder().url(stub.baseUrl() + "/api/Call/CreateCall")
                .post(RequestBody.create(json, MediaType.get("application/json"))).build()).execute().close();
        // The new call is the last one appended.
        return stub.state().calls.get(stub.state().calls.size() - 1);
    }

    /** A tag as the system delivers it: an NDEF text record holding the tag's number. */
    private static Intent tag(String text) {
        Bundle ndef = new Bundle();
        // The screens read the tag number from this NDEF text record.
        ndef.putParcelable(Ndef.EXTRA_NDEF_MSG, new NdefMessage(NdefRecord.createTextRecord("en", text)));
        ndef.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 512);
        ndef.putInt(Ndef.EXTRA_NDEF_CARDSTATE, 1);
        ndef.putInt(Ndef.EXTRA_NDEF_TYPE, 2);
        // The tag check shows these four bytes as "04010203".
        byte[] id = {4, 1, 2, 3};
        // Tag has no public constructor, so createMockTag builds one with this id, these techs and
        // these extras.
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ReflectionHelpers.ClassParameter.from(byte[].class, id),
                ReflectionHelpers.ClassParameter.from(int[].class, new int[]{6 /* NDEF */}),
                ReflectionHelpers.ClassParameter.from(Bundle[].class, new Bundle[]{ndef}),
                ReflectionHelpers.ClassParameter.from(long.class, 0L));
        return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, id);
    }

    /** The call's alert screen, opened the way the open-calls list opens it. */
    private ActivityController<EventActivity> alert(State.Call call) {
        // All extras are strings except the two booleans.
        return Robolectric.buildActivity(EventActivity.class, new Intent(app, EventActivity.class)
                .putExtra("body", call.eventName).putExtra("eventType", String.valueOf(call.appEventType))
                .putExtra("messageId", String.valueOf(call.id)).putExtra("color", "#" + call.colour)
                .putExtra("status", "0").putExtra("isFromPush", false).putExtra("isForeground", false)).setup();
    }

    /** Waits for `from` to start a screen of class `to`, and opens it with that intent. */
    private <T extends Activity> T next(Activity from, Class<T> to) {
        // A one-slot array, because the lambda can only write through an effectively final
        // reference.
        Intent[] started = new Intent[1];
        waitFor(() -> {
            // getNextStartedActivity consumes each start, so starts of other classes are dropped
            // while waiting.
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(to.getName())) started[0] = i;
            return started[0] != null;
        });
        return Robolectric.buildActivity(to, started[0]).setup().get();
    }

    /** The action step, opened as the assessment opens it after a successful acknowledge. */
    private NfcActionActivity action(State.Call call, String contactType) {
        // tagValue becomes the call's contactType when it closes.
        return Robolectric.buildActivity(NfcActionActivity.class, new Intent(app, NfcActionActivity.class)
                .putExtra("tagValue", contactType).putExtra("nfcMachineId", "1101")
                .putExtra("messageId", String.valueOf(call.id)).putExtra("title", call.eventName)).setup().get();
    }

    @Test
    public void theMachinesTagLeadsThroughAssessmentActionAndNotesToAClosedCallWithTheComment() throws Exception {
        State.Call call = createCall();
        ActivityController<EventActivity> alert = alert(call);

        // The tag reaches the running alert as a new intent, as the system delivers it.
        alert.newIntent(tag("1101"));
        NfcAssessmentActivity assessment = next(alert.get(), NfcAssessmentActivity.class);
        // Bit 64 is set by the time the assessment screen opens.
        assertEquals(64, call.status & 64);
        assessment.findViewById(IdIds.FIRST_ACTION_LAYOUT).performClick();
        NfcActionActivity action = next(assessment, NfcActionActivity.class);
        action.findViewById(IdIds.NOTES_ACTION_LAYOUT).performClick();
        NfcSubmit notes = next(action, NfcSubmit.class);
        ((EditText) notes.findViewById(IdIds.commentField)).setText("Patron helped, machine reset");
        notes.findViewById(IdIds.submitLayout).performClick();

        // The server closes the call before its answer reaches the screen, which then drops the draft.
        waitFor(() -> call.isClosed() && CloseDraft.load(app, String.valueOf(call.id)) == null);
        assertEquals(256, call.status & 256);
        assertEquals("Patron helped, machine reset", call.comment);
        assertEquals(1, call.contactType);
        // A closed call releases the hold.
        assertFalse(CloseHold.isCloseHoldActive());
    }

    @Test
    public void closeWithNoFurtherActionClosesTheCallAndEscalateLeavesItOpenAndEscalated() throws Exception {
        State.Call closed = createCall();
        State.Call escalated = createCall();

        action(closed, "2").findViewById(IdIds.CLOSE_ACTION_LAYOUT).performClick();
        // Both actions are in flight at once, and the single wait below covers both answers.
        action(escalated, "3").findViewById(IdIds.ESCALATE_ACTION_LAYOUT).performClick();

        waitFor(() -> closed.isClosed() && (escalated.status & 128) != 0);
        assertEquals(512, closed.status & 512);
        assertEquals(2, closed.contactType);
        assertFalse(escalated.isClosed());
        assertEquals(3, escalated.contactType);
    }

    @Test
    public void leavingAtTheNotesKeepsTheDraftAndResumingContinuesThereWithTheNotes() throws Exception {
        State.Call call = createCall();
        String mam = String.valueOf(call.id);
        // Seeds the draft the action and notes screens work from.
        CloseDraft.save(app, mam, "1101", call.eventName);    // what a successful acknowledge saves
        NfcActionActivity action = action(call, "2");
        action.findViewById(IdIds.NOTES_ACTION_LAYOUT).performClick();
        ActivityController<NfcSubmit> notes = Robolectric.buildActivity(NfcSubmit.class,
                shadowOf(action).getNextStartedActivity()).setup();
        ((EditText) notes.get().findViewById(IdIds.commentField)).setText("Spoke to the patron");
        // Leaving the notes with unsent text turns the draft into stage "notes" holding that
        // comment.
        notes.pause().stop().destroy();

        CloseDraft.Draft draft = CloseDraft.latest(app);
        assertEquals("notes", draft.stage);
        assertEquals("Spoke to the patron", draft.comment);
        // The hold stays on while a draft is pending.
        assertTrue(CloseHold.isCloseHoldActive());

        // The resume tile opens the draft's stage with the draft's extras.
        NfcSubmit resumed = Robolectric.buildActivity(NfcSubmit.class, new Intent(app, NfcSubmit.class)
                .putExtra("messagesId", draft.mamId).putExtra("tagValue", draft.contactType)
                .putExtra("nfcMachineId", draft.nfcMachineId).putExtra("title", draft.title)).setup().get();
        // The resumed notes screen restores the comment from the draft.
        assertEquals("Spoke to the patron",
                ((EditText) resumed.findViewById(IdIds.commentField)).getText().toString());
        resumed.findViewById(IdIds.submitLayout).performClick();
        waitFor(call::isClosed);
        assertEquals("Spoke to the patron", call.comment);
        assertEquals(2, call.contactType);
    }

    @Test
    public void anotherMachinesTagAndAnEmptyCommentAreRefused() throws Exception {
        State.Call call = createCall();
        ActivityController<EventActivity> alert = alert(call);

        // 1105 is not machine 101's tag, and the refusal comes back from the acknowledge request.
        alert.newIntent(tag("1105"));
        // The refusal text arrives with the answer, so the request is awaited before the toast.
        waitFor(() -> stub.state().requests.contains("POST /api/Call/NFCAcknowledge"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("tag 1105 is not on machine 101", ShadowToast.getTextOfLatestToast());
        // Bit 64 stays clear and the alert stays open for another scan.
        assertEquals(0, call.status & 64);
        assertFalse(alert.get().isFinishing());

        NfcSubmit notes = Robolectric.buildActivity(NfcSubmit.class, new Intent(app, NfcSubmit.class)
                .putExtra("messagesId", String.valueOf(call.id)).putExtra("tagValue", "1")
                .putExtra("nfcMachineId", "1101")).setup().get();
        // An empty comment is refused without any close request.
        notes.findViewById(IdIds.submitLayout).performClick();
        assertEquals("Please enter a comment", ShadowToast.getTextOfLatestToast());
        assertFalse(stub.state().requests.contains("POST /api/Call/NFCCloseAndComment"));
    }

    @Test
    public void aRefusedCloseAndLeavingTheNotesEndTheHold() throws Exception {
        State.Call call = createCall();
        // nfcMachineId 1105 does not match the call's machine 101, so the server refuses the
        // close.
        Intent intent = new Intent(app, NfcSubmit.class).putExtra("messagesId", String.valueOf(call.id))
                .putExtra("tagValue", "1").putExtra("nfcMachineId", "1105");
        NfcSubmit notes = Robolectric.buildActivity(NfcSubmit.class, intent).setup().get();
        ((EditText) notes.findViewById(IdIds.commentField)).setText("Patron helped");
        notes.findViewById(IdIds.submitLayout).performClick();
        waitFor(() -> "tag 1105 is not on machine 101".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(call.isClosed());
        // A refused close releases the hold but keeps the draft and its comment for a retry.
        assertFalse(CloseHold.isCloseHoldActive());
        assertEquals("Patron helped", CloseDraft.load(app, String.valueOf(call.id)).comment);

        NfcSubmit again = Robolectric.buildActivity(NfcSubmit.class, intent).setup().get();
        // Opening the notes screen takes the hold again.
        assertTrue(CloseHold.isCloseHoldActive());
        again.binding.customToolBar.iconImage.performClick();  // the close icon
        assertTrue(again.isFinishing());
        // Leaving by the close icon releases the hold.
        assertFalse(CloseHold.isCloseHoldActive());
    }

    @Test
    public void theTagCheckShowsTheTagsNumberAndItsLocation() {
        ActivityController<NFCScan> check = Robolectric.buildActivity(NFCScan.class).setup();

        check.newIntent(tag("2002"));

        NFCScan screen = check.get();
        // The location lines come from a lookup, so the test waits for the last one.
        waitFor(() -> screen.binding.groupText.getText().toString().contains("Location id"));
        // Bytes 4, 1, 2, 3 shown as two hex digits each.
        assertEquals("ID (hex): 04010203", screen.binding.tagIdText.getText().toString());
        assertEquals("Tag number: 2002", screen.binding.tagNumberText.getText().toString());
        assertEquals("Group: Terrace Bar\nZone: Terrace\nVenue: Evlaren Club\nLocation id: 2",
                screen.binding.groupText.getText().toString());
    }
}
