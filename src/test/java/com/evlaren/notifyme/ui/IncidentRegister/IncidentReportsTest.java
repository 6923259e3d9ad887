package com.evlaren.notifyme.ui.IncidentRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.evlaren.notifyme.BackendTest;
import com.evlaren.notifyme.R;
import com.evlaren.notifyme.ui.personData.PersonDataActivity;
import com.evlaren.notifyme.ui.personData.ReportingPersonDataActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import app.binding.ButtonFormBaseBinding;
import app.binding.FormLayoutBinding;
import notifyme.stub.State;

/**
 * Drives the venue-event and third-party forms end to end against the stub server. Each test reads
 * what the server received from stub.state().submissions, which fills only through the app's own
 * requests.
 */
@RunWith(RobolectricTestRunner.class)
public class IncidentReportsTest extends BackendTest {

    @Test
    public void aVenueEventReachesTheServerWithALookedUpMemberAsLogOnlyAndWithANonMemberAsEscalate() {
        // The signed-in user id. Every submission below carries it back as UserId "3".
        prefs.putInt("usersAvaillUpdateID", 3);
        // The rowDetail row opens the venue form and the headerLayout row opens the third-party
        // form, as the assertions check.
        Intent tile = openFromMenu(R.id.rowDetail);
        assertEquals(VenueEventActivity.class.getName(), tile.getComponent().getClassName());

        VenueEventActivity venue = openVenue(tile);
        FormLayoutBinding b = venue.binding;
        b.machineIdInput.setText("105");
        b.machineIdLookUpIcon.performClick();
        // The lookup answers asynchronously, so the test waits for "M1001" before reading any
        // field the answer fills.
        waitFor(() -> b.memberIdInput.getText().toString().equals("M1001"));
        venue.findViewById(R.id.all_category_in_outcome_radio).performClick();
        // Type position 2 arrives as BehaviourTypeId "2", but behaviour position 1 arrives as
        // BehaviourId "3", so behaviour positions are not ids.
        addBehaviour(b.addBehaviourText, 2, 1);
        b.commentInput.setText("raised voice at the bar");
        // Here secondaryButton sends LogOnly and primaryButton sends Escalate.
        b.secondaryButton.performClick();
        // Submissions add up within one test, so the second report is read as submission 2.
        State.Submission logged = submitted(1);
        assertEquals("LogOnly", logged.part("Action"));
        assertEquals("M1001 Dana Lee 105", logged.part("MemberInfo.MemberId") + " " + logged.part("MemberInfo.MemberName") + " " + logged.part("MachineId"));
        // "2 Terrace Bar" is the location that openVenue selects at position 2.
        assertEquals("2 Terrace Bar Verbal 3", logged.part("LocationId") + " " + logged.part("LocationName") + " " + logged.part("AssesmentType") + " " + logged.part("UserId"));
        assertEquals("[{\"BehaviourTypeId\":\"2\",\"BehaviourId\":\"3\"}]", logged.part("BehaviourList"));
        assertEquals("raised voice at the bar", logged.part("comment"));

        // A fresh screen from the same intent, so nothing from the first report carries over.
        VenueEventActivity second = openVenue(tile);
        second.binding.nonmemberInfoIcon.performClick();
        // On the non-member form fieldCity takes the last name, while the reporting-person form
        // uses fieldName.
        fillPersonForm(second, PersonDataActivity.class, R.id.fieldCity, "Sam", "Ray");
        assertEquals("Sam Ray", second.binding.memberNameInput.getText().toString());
        second.findViewById(R.id.all_type_radio).performClick();
        addBehaviour(second.binding.addBehaviourText, 1, 2);
        second.binding.commentInput.setText("swaying");
        // A photo is attached before it is cleared, so a null FileType shows the clear removed it
        // and not that none was ever set.
        pickPhoto(second);
        second.binding.clearPhotoIcon.performClick();         // clears the photo again
        second.binding.primaryButton.performClick();
        State.Submission escalated = submitted(2);
        assertEquals("Escalate Visual swaying", escalated.part("Action") + " " + escalated.part("AssesmentType") + " " + escalated.part("comment"));
        assertEquals("Sam Ray 0400 111 222 false", escalated.part("NonmemberInfo.FirstName") + " " + escalated.part("NonmemberInfo.LastName")
                + " " + escalated.part("NonmemberInfo.ContactNo") + " " + escalated.part("NonmemberInfo.Unknown"));
        // A non-member report carries no member fields at all.
        assertEquals(null, escalated.part("MemberInfo.MemberId"));
        assertEquals(null, escalated.part("FileType"));
        assertEquals("[{\"BehaviourTypeId\":\"1\",\"BehaviourId\":\"2\"}]", escalated.part("BehaviourList"));
        // The success alert can appear after the submission is recorded, so the test waits for it.
        waitFor(() -> shownMessage().equals(second.getString(R.string.msgVenueEventLoggedSuccessfully)));
    }

    @Test
    public void aThirdPartyReportReachesTheServerWithItsMemberOrNonMemberAndTheReportingPerson() {
        prefs.putInt("usersAvaillUpdateID", 3);
        Intent tile = openFromMenu(R.id.headerLayout);
        assertEquals(ThirdPartyActivity.class.getName(), tile.getComponent().getClassName());

        // This form has no location list to pick, so it is built directly and not through
        // openVenue.
        ThirdPartyActivity report = Robolectric.buildActivity(ThirdPartyActivity.class, tile).setup().get();
        ButtonFormBaseBinding b = report.binding;
        // The add-behaviour dialog needs the type list loaded first.
        waitFor(() -> !report.behaviourTypes.isEmpty());
        b.machineIdInput.setText("203");
        b.machineIdLookUpIcon.performClick();
        waitFor(() -> b.memberNameInput.getText().toString().equals("Eli Brooks"));
        b.reportingPersonIcon.performClick();
        fillPersonForm(report, ReportingPersonDataActivity.class, R.id.fieldName, "Ana", "Cole");
        addBehaviour(b.addBehaviourText, 3, 2);
        b.commentInput.setText("shouting at staff");
        b.secondaryButton.performClick();
        // Third-party reports are read as JSON with nested MemberInfo and ReportingPersonInfo
        // objects, and the key is "Comment" where the venue form's part is "comment".
        JsonObject logged = JsonParser.parseString(submitted(1).json).getAsJsonObject();
        assertEquals("LogOnly 203 3 shouting at staff", logged.get("Action").getAsString() + " " + logged.get("MachineId").getAsString()
                + " " + logged.get("UserId").getAsString() + " " + logged.get("Comment").getAsString());
        assertEquals("{\"MemberId\":\"M1002\",\"MemberName\":\"Eli Brooks\"}", logged.get("MemberInfo").toString());
        assertEquals("Ana Cole 0400 111 222", logged.getAsJsonObject("ReportingPersonInfo").get("FirstName").getAsString() + " "
                + logged.getAsJsonObject("ReportingPersonInfo").get("LastName").getAsString() + " "
                + logged.getAsJsonObject("ReportingPersonInfo").get("ContactNo").getAsString());
        // Type position 3 with behaviour position 2 arrives as BehaviourId "6".
        assertEquals("[{\"BehaviourTypeId\":\"3\",\"BehaviourId\":\"6\"}]", logged.get("BehaviourList").toString());

        ThirdPartyActivity second = Robolectric.buildActivity(ThirdPartyActivity.class, tile).setup().get();
        waitFor(() -> !second.behaviourTypes.isEmpty());
        // No lookup here, so the machine id is sent as typed, together with a non-member.
        second.binding.machineIdInput.setText("121");
        second.binding.nonmemberInfoIcon.performClick();
        fillPersonForm(second, PersonDataActivity.class, R.id.fieldCity, "Sam", "Ray");
        addBehaviour(second.binding.addBehaviourText, 1, 1);
        second.binding.commentInput.setText("asleep at the machine");
        second.binding.primaryButton.performClick();
        JsonObject escalated = JsonParser.parseString(submitted(2).json).getAsJsonObject();
        assertEquals("Escalate 121 asleep at the machine", escalated.get("Action").getAsString() + " " + escalated.get("MachineId").getAsString()
                + " " + escalated.get("Comment").getAsString());
        // With a non-member the MemberInfo key is left out entirely rather than sent empty.
        assertFalse(escalated.has("MemberInfo"));
        assertEquals("Sam Ray", escalated.getAsJsonObject("NonmemberInfo").get("FirstName").getAsString() + " "
                + escalated.getAsJsonObject("NonmemberInfo").get("LastName").getAsString());
        waitFor(() -> shownMessage().equals(second.getString(R.string.str_third_party_submit_Success)));
    }

    @Test
    public void aReportWithoutMemberInfoAPersonWithoutNamesAndASecondBehaviourOfOneTypeAreRefused() {
        // An empty intent is enough, because every refusal tested here happens before any request.
        VenueEventActivity venue = openVenue(new Intent());
        FormLayoutBinding b = venue.binding;
        // With nothing filled in, the member-info check fails first.
        b.secondaryButton.performClick();
        assertEquals("Please enter member info", shownMessage());

        addBehaviour(b.addBehaviourText, 2, 1);
        // A second behaviour of type 2 is refused with a toast, not an alert.
        addBehaviour(b.addBehaviourText, 2, 2);
        assertEquals("This behaviour type is already added", ShadowToast.getTextOfLatestToast());
        // A type without a behaviour is refused with an alert, and the list still holds only the
        // first entry.
        addTypeOnly(b.addBehaviourText, 1);
        assertEquals("Please select both Behaviour Type and Behaviour", shownMessage());
        assertEquals(1, b.itemList.getAdapter().getItemCount());
        // The third-party form applies the same rule to its own list, recyclerList.
        ThirdPartyActivity report = Robolectric.buildActivity(ThirdPartyActivity.class, new Intent()).setup().get();
        waitFor(() -> !report.behaviourTypes.isEmpty());
        addBehaviour(report.binding.addBehaviourText, 2, 1);
        addTypeOnly(report.binding.addBehaviourText, 1);
        assertEquals("Please select both Behaviour Type and Behaviour", shownMessage());
        assertEquals(1, report.binding.recyclerList.getAdapter().getItemCount());

        b.nonmemberInfoIcon.performClick();
        Intent start = shadowOf(venue).getNextStartedActivity();
        PersonDataActivity form = Robolectric.buildActivity(PersonDataActivity.class, start).setup().get();
        // Saving with both names empty shows a toast, sets an error on the first-name field and
        // leaves the form open.
        form.findViewById(R.id.buttonSave).performClick();
        assertEquals("Enter first and last name", ShadowToast.getTextOfLatestToast());
        assertEquals("Please enter first name", ((EditText) form.findViewById(R.id.fieldAddress)).getError().toString());
        assertFalse(form.isFinishing());
        // None of the refusals above may reach the server.
        assertTrue(stub.state().submissions.isEmpty());
    }

    @Test
    public void patronHistoryIsForTheEnteredMachineAndTheVenueFormsIconsNeedNfcAndTheCamera() {
        // Both history icons pass the machine id exactly as typed.
        VenueEventActivity venue = openVenue(openFromMenu(R.id.rowDetail));
        venue.binding.machineIdInput.setText("105");
        venue.binding.historyIcon.performClick();
        assertEquals("105", shadowOf(venue).getNextStartedActivity().getStringExtra("machineId"));
        ThirdPartyActivity report = Robolectric.buildActivity(ThirdPartyActivity.class, openFromMenu(R.id.headerLayout)).setup().get();
        report.binding.machineIdInput.setText("105");
        report.binding.patronHistoryIcon.performClick();
        assertEquals("105", shadowOf(report).getNextStartedActivity().getStringExtra("machineId"));

        ShadowNfcAdapter.setNfcHardwareExists(false);          // a phone without NFC
        VenueEventActivity noNfc = openVenue(new Intent());
        noNfc.binding.nfcScanIcon.performClick();
        assertEquals("NFC is not available on this device", ShadowToast.getTextOfLatestToast());
        noNfc.binding.addPhotoText.performClick();               // asks for the camera
        ShadowActivity.PermissionsRequest asked = shadowOf(noNfc).getLastRequestedPermission();
        // One result per requested permission, both denied. The photo sheet must not open after
        // this.
        noNfc.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Lets any posted dialog show before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
    }

    /** Grants the camera, opens the photo sheet and picks a picture from the gallery. */
    private void pickPhoto(VenueEventActivity venue) {
        // Granted up front so the photo sheet opens without a permission prompt.
        shadowOf(venue.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        venue.binding.addPhotoText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_gallery).performClick();
        Intent pick = shadowOf(venue).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Any decodable image serves. A 4x4 bitmap keeps the bytes small.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://gallery.test/photo/7");
        // The screen reads the picked Uri through its ContentResolver, so the bytes are registered
        // for exactly that Uri.
        shadowOf(venue.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(venue).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
    }

    /** Opens the add-behaviour dialog, picks only a type, waits for its behaviours and taps Add. */
    private void addTypeOnly(View opener, int type) {
        opener.performClick();
        // The dialog is shown by a posted message.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        select(dialog.findViewById(R.id.spinnerBehaviourType), type);
        // Choosing a type loads its behaviours behind a progress dialog. Tapping Add before that
        // dialog closes would test the load, not the refusal.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        dialog.findViewById(R.id.button_done).performClick();
    }

    /** Opens the incident register and taps a row where it is drawn, as a finger does; returns the screen it starts. */
    static Intent openFromMenu(int rowId) {
        IncidentRegisterActivity menu = Robolectric.buildActivity(IncidentRegisterActivity.class).setup().get();
        View row = menu.findViewById(rowId);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The row's centre in window coordinates, where a finger would land.
        float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same time and place make a tap for whatever view handles touches
        // there.
        menu.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        menu.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // Click handling is posted, so the started screen only appears after idling.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(menu).getNextStartedActivity();
    }

    /** Opens the venue form, waits for its lists and picks the second location. */
    private VenueEventActivity openVenue(Intent intent) {
        VenueEventActivity venue = Robolectric.buildActivity(VenueEventActivity.class, intent).setup().get();
        // Both lists load from the server, and selecting before they arrive would select nothing.
        waitFor(() -> venue.binding.locationSpinner.getCount() > 1 && !venue.behaviourTypes.isEmpty());
        select(venue.binding.locationSpinner, 2);
        return venue;
    }

    /** Opens the add-behaviour dialog, picks a type and a behaviour by position and taps Add. */
    private void addBehaviour(View opener, int type, int behaviour) {
        opener.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner behaviours = dialog.findViewById(R.id.spinnerBehaviour);
        select(dialog.findViewById(R.id.spinnerBehaviourType), type);
        // A type's behaviours load only after the type is chosen. More than one row means at least
        // one beyond the first.
        waitFor(() -> behaviours.getCount() > 1);
        select(behaviours, behaviour);
        dialog.findViewById(R.id.button_done).performClick();
    }

    /** Picks a spinner row as a user does: the screen hears of it on the next layout pass. */
    private void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // 100 ms is enough for the posted selection callback to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Fills the person form the screen started (first name, last name, contact number), saves it and hands its result back. */
    private void fillPersonForm(Activity screen, Class<? extends Activity> formClass, int lastNameId, String first, String last) {
        // Takes the next start-for-result, so it must follow the tap that opened the form.
        Intent start = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(formClass.getName(), start.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(formClass, start).setup().get();
        ((EditText) form.findViewById(R.id.fieldAddress)).setText(first);
        ((EditText) form.findViewById(lastNameId)).setText(last);
        ((EditText) form.findViewById(R.id.fieldNote)).setText("0400 111 222");
        form.findViewById(R.id.buttonSave).performClick();
        // The form finishes only when its name checks pass.
        assertTrue(form.isFinishing());
        // Hands back the form's own result code and intent, as the system would.
        shadowOf(screen).receiveResult(start, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    private String shownMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns an empty string rather than null when no alert has shown, so waitFor conditions
        // can call equals on it.
        return dialog == null ? "" : shadowOf(dialog).getMessage().toString();
    }

    private State.Submission submitted(int count) {
        // Waits for exactly count submissions, so an extra one makes the wait fail rather than
        // pass.
        waitFor(() -> stub.state().submissions.size() == count);
        return stub.state().submissions.get(count - 1);
    }
}
