package com.evlaren.notifyme.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import com.evlaren.notifyme.BackendTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import app.config.ApiConfig;
import app.resources.IdIds;
import app.resources.StringIds;
import notifyme.stub.State;
import notifyme.stub.StubServer;

/** Issue 10: the compliance check (NFCScanActivity) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ComplianceCheckTest extends BackendTest {

    @Before
    public void attendantWithNfcAndPermissions() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // Submissions must then carry UserId "3".
        prefs.putInt("usersAvaillUpdateID", 3);
        // Granted up front so opening the screen asks for nothing. Tests that need a prompt deny a
        // permission first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_MEDIA_LOCATION, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_MEDIA_IMAGES);
    }

    private NFCScanActivity openScreen(ActivityController<NFCScanActivity> controller) {
        NFCScanActivity screen = controller.setup().get();
        // Waits until the server's three locations are loaded; the spinner choices depend on them.
        waitFor(() -> screen.complianceLocations.size() == 3);
        return screen;
    }

    @Test
    public void aPickedLocationWithACommentAndAScannedTagWithPhotoAndVoiceNoteReachTheServer() throws Exception {
        NFCScanActivity screen = openScreen(Robolectric.buildActivity(NFCScanActivity.class));
        screen.binding.selectLocationIcon.performClick();                 // "select location": the list
        screen.binding.locationSpinner.setSelection(1);         // Main Entrance
        screen.binding.inputField.setText("Exit sign light is out");
        // One looper pass lets the spinner selection and text change take effect before
        // submitting.
        waitFor(() -> true);
        screen.binding.submitButton.performClick();
        waitFor(() -> stub.state().submissions.size() == 1 && screen.isFinishing());
        State.Submission picked = stub.state().submissions.get(0);
        assertEquals("SubmitCompliance", picked.kind);
        assertEquals("1", picked.part("LocationId"));
        assertEquals("Main Entrance", picked.part("LocationName"));
        assertEquals("3", picked.part("UserId"));
        assertEquals("Exit sign light is out", picked.part("comment"));
        // A picked location with a comment sends exactly LocationId, LocationName, UserId and
        // comment; no photo or audio parts.
        assertEquals(4, picked.parts.size());

        ActivityController<NFCScanActivity> controller = Robolectric.buildActivity(NFCScanActivity.class);
        NFCScanActivity second = openScreen(controller);
        second.binding.scanLocationIcon.performClick();              // scan the tag of location 2
        // The tag arrives as a new intent on the running screen, as foreground dispatch delivers
        // it.
        controller.newIntent(tagIntent("2002"));
        waitFor(() -> "Terrace Bar".contentEquals(second.binding.nfcLocationText.getText()));

        takePhoto(second);
        second.binding.recordPlayIcon.performClick();               // record ...
        // Writes 8 bytes to the recording path before stop, so the sent UploadAudio must be
        // exactly those 8 bytes.
        Files.write(new File((String) ReflectionHelpers.getField(second, "audioPath")).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        second.binding.stopIcon.performClick();               // ... and stop
        second.binding.inputField.setText("Spill near the bar");
        second.binding.submitButton.performClick();
        waitFor(() -> stub.state().submissions.size() == 2 && second.isFinishing());
        State.Submission scanned = stub.state().submissions.get(1);
        assertEquals("2", scanned.part("LocationId"));
        assertEquals("Terrace Bar", scanned.part("LocationName"));
        assertEquals("Spill near the bar", scanned.part("comment"));
        assertEquals("jpg", scanned.part("ImageFileType"));
        assertEquals("image/jpeg", part(scanned, "UploadPhoto").contentType);
        assertTrue(part(scanned, "UploadPhoto").bytes.length > 0);
        assertEquals("audio/mp4", part(scanned, "UploadAudio").contentType);
        assertEquals(8, part(scanned, "UploadAudio").bytes.length);
    }

    @Test
    public void onAndroid13TheScreenAsksToReadThePhotos() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        NFCScanActivity screen = openScreen(Robolectric.buildActivity(NFCScanActivity.class));
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertNotNull(asked);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_MEDIA_IMAGES));
        // the attendant allows it, which ends PermissionX's request flow (a JVM-wide flag) for the next test
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        waitFor(() -> true);
    }

    @Test
    public void noLocationChosenARefusedSubmitAndAServerWithNoLocationsAreShown() {
        NFCScanActivity screen = openScreen(Robolectric.buildActivity(NFCScanActivity.class));
        screen.binding.submitButton.performClick();            // no location yet
        assertEquals("Please Select or Scan NFC for location.", dialogMessage(ShadowDialog.getLatestDialog()));

        // Spinner position 3 is the third location. Removing index 2 from the server's list drops
        // it after the screen has loaded it.
        screen.binding.locationSpinner.setSelection(3);         // Car Park Lift, which the server then drops
        waitFor(() -> true);
        stub.state().complianceLocations.remove(2);
        screen.binding.submitButton.performClick();
        waitFor(() -> "unknown location 3".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The refused submit keeps the screen open and sends nothing.
        assertTrue(!screen.isFinishing() && stub.state().submissions.isEmpty());

        stub.state().complianceLocations.clear();
        NFCScanActivity empty = Robolectric.buildActivity(NFCScanActivity.class).setup().get();
        // ProgressDialog extends AlertDialog, so the loading dialog is excluded while waiting for
        // the message.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        android.app.AlertDialog noLocations = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(empty.getString(StringIds.msg_no_locations), dialogMessage(noLocations));
        // Confirming the no-locations message closes the screen.
        noLocations.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(empty::isFinishing);
    }

    @Test
    public void aRemovedPhotoIsNotSentAndADeniedCameraOpensNoPhotoSheet() {
        NFCScanActivity screen = openScreen(Robolectric.buildActivity(NFCScanActivity.class));
        screen.binding.locationSpinner.setSelection(1);         // Main Entrance
        waitFor(() -> true);
        takePhoto(screen);
        screen.binding.photoPreview.performClick();              // the sheet again, now with "remove"
        ShadowDialog.getLatestDialog().findViewById(IdIds.tRemove).performClick();

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        int sheets = ShadowDialog.getShownDialogs().size();
        screen.binding.addPhotoText.performClick();
        // Answers the camera request as denied with storage granted. No further sheet may open.
        screen.onRequestPermissionsResult(3, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(sheets, ShadowDialog.getShownDialogs().size());

        screen.binding.submitButton.performClick();
        waitFor(() -> stub.state().submissions.size() == 1 && screen.isFinishing());
        // The removed photo leaves the same four parts as a submit without one.
        assertEquals(4, stub.state().submissions.get(0).parts.size());   // no UploadPhoto, no ImageFileType
    }

    @Test
    public void aSubmitAnsweredWithAnHttpErrorIsShown() {
        NFCScanActivity screen = openScreen(Robolectric.buildActivity(NFCScanActivity.class));
        screen.binding.locationSpinner.setSelection(1);
        waitFor(() -> true);
        // This server answers 404 for the route. The screen must show the code and stay open.
        // ApiConfig.baseUrl is set again in the next @Before.
        ApiConfig.baseUrl = "http://" + StubServer.HOST + ":" + StubServer.MOBILE_PORT;   // a server without the route
        screen.binding.submitButton.performClick();
        waitFor(() -> "Request failed, error code: 404".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void leavingTheScreenWhileRecordingReleasesTheMicrophone() {
        ActivityController<NFCScanActivity> controller = Robolectric.buildActivity(NFCScanActivity.class);
        NFCScanActivity screen = openScreen(controller);
        screen.binding.recordPlayIcon.performClick();               // record
        MediaRecorder recorder = ReflectionHelpers.getField(screen, "recorder");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        // Leaving mid-recording must release the recorder, not leave it recording.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    }

    private static String dialogMessage(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** The photo sheet's camera, answered as the camera app does: a thumbnail in the "data" extra. */
    private void takePhoto(NFCScanActivity screen) {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Registers an app for ACTION_IMAGE_CAPTURE so the sheet's camera entry has something to
        // start.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        screen.binding.addPhotoText.performClick();
        waitFor(() -> true);
        ShadowDialog.getLatestDialog().findViewById(IdIds.tcamera).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Bitmap thumbnail = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        // The result carries only a thumbnail Bitmap in "data", which the screen must show as the
        // preview and send as a JPEG.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        assertNotNull(screen.binding.photoPreview.getDrawable());
    }

    /** A location tag as NFC foreground dispatch delivers it: an NDEF text record holding the tag number. */
    private static Intent tagIntent(String text) {
        Bundle ndef = new Bundle();
        ndef.putParcelable(Ndef.EXTRA_NDEF_MSG, new NdefMessage(NdefRecord.createTextRecord("en", text)));
        ndef.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 512);
        ndef.putInt(Ndef.EXTRA_NDEF_CARDSTATE, 1 /* read-only */);
        ndef.putInt(Ndef.EXTRA_NDEF_TYPE, 2 /* NFC Forum type 2 */);
        // createMockTag is a hidden platform method, reached by reflection, that builds a Tag
        // exposing only NDEF with the extras above.
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ReflectionHelpers.ClassParameter.from(byte[].class, new byte[]{4, 1, 2, 3}),
                ReflectionHelpers.ClassParameter.from(int[].class, new int[]{6 /* TagTechnology.NDEF */}),
                ReflectionHelpers.ClassParameter.from(Bundle[].class, new Bundle[]{ndef}),
                ReflectionHelpers.ClassParameter.from(long.class, 0L));
        return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    private static notifyme.stub.Multipart.Part part(State.Submission submission, String name) {
        // A missing part fails with its name rather than a NullPointerException.
        for (notifyme.stub.Multipart.Part p : submission.parts) if (p.name.equals(name)) return p;
        throw new AssertionError("no part " + name);
    }
}
