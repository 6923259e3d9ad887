/*
 * Builds and submits a venue incident report. The person comes from the member and machine ID
 * fields, which lookups can fill, or from non-member details returned by PersonDataActivity. The
 * location comes from a spinner or from an NFC tag resolved by the server, behaviours are picked
 * in a dialog into behaviourAdapter, and a photo is optional. Callbacks write the shared fields
 * siteLocationId, siteLocationName, assessmentType, nonmemberInfo and photoFile, and
 * submitVenueEvent reads them into one multipart call tagged LogOnly or Escalate once
 * validateVenueEvent passes. Server lists arrive asynchronously, and each spinner is filled only
 * after its list loads.
 */
package com.evlaren.notifyme.ui.IncidentRegister;


import app.alert.EventLogger;
import app.alert.ImageUtils;
import app.alert.UiHelper;

import com.evlaren.notifyme.ui.base.BaseActivity;

import app.binding.FormLayoutBinding;

import app.prefs.AppPreferences;

import app.resources.IdIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.StyleIds;

import app.sync.NetworkStateReceiver;

import android.Manifest;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.evlaren.notifyme.NotifyMeApp;
import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.models.request.RequestSubmitMachineEvent.Behaviour;
import com.evlaren.notifyme.models.request.RequestSubmitMachineEvent.NonmemberInfo;
import com.evlaren.notifyme.models.response.BehaviourItem;
import com.evlaren.notifyme.models.response.BehaviourType;
import com.evlaren.notifyme.models.response.ComplianceBehaviours.ComplianceBehaviour;
import com.evlaren.notifyme.models.response.ComplianceLocations;
import com.evlaren.notifyme.models.response.GetMachineLookUpResponse;
import com.evlaren.notifyme.models.response.GetMemberLookUpResponse;
import com.evlaren.notifyme.models.response.LocationByNFCIdResponse;
import com.evlaren.notifyme.models.response.SubmitVenueEventResponse;
import com.evlaren.notifyme.ui.personData.PersonDataActivity;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VenueEventActivity extends BaseActivity {

    /**
     * Request code passed to requestPermissions in checkPermissionsThenShowPhotoSheet and matched
     * in onRequestPermissionsResult; results with any other code are ignored there.
     */
    private static final int CAMERA_AND_STORAGE_PERMISSION_REQUEST_CODE = 3;
    /**
     * Fetched again in each onResume, and null when the device has no NFC hardware;
     * onNfcScanClicked checks it before enabling foreground dispatch.
     */
    private NfcAdapter nfcAdapter;
    /**
     * Text read from the last scanned tag's NDEF text record, or an empty string when the tag has
     * none; it is the key sent to the location-by-tag lookup.
     */
    private String nfcTagId;
    FormLayoutBinding binding;
    NotifyMeService notifyMeService;

    private final String logTag = "VenueEventActivity";

    /**
     * Created in setupViews; its getSelectedItems result drives both the last validation check and
     * the BehaviourList part of the submission.
     */
    BehaviourAdapter behaviourAdapter;

    /**
     * True while a captured or picked photo is shown. When true, the photo sheet makes its Clear
     * option visible, and every clear path resets it together with photoFile.
     */
    Boolean photoTaken = false;

    /**
     * Scaled copy of the photo written by ImageUtils.saveBitmap; submitVenueEvent attaches it only
     * when it is non-null and the file still exists on disk.
     */
    private File photoFile = null;

    private ActivityResultLauncher<Intent> nonmemberLauncher, cameraLauncher, galleryLauncher;
    /**
     * -100 marks that no location has been chosen. validateVenueEvent blocks submission while it
     * holds that value, and either a spinner pick or a successful NFC lookup replaces it.
     */
    private int siteLocationId = -100;
    private String siteLocationName = "";
    /**
     * Stays empty until a radio option is checked, which validation requires;
     * onAssessmentTypeChanged then sets Verbal or Visual.
     */
    private String assessmentType = "";
    /**
     * Null until PersonDataActivity returns details. When set, it lets validation pass with empty
     * ID fields and supplies the NonmemberInfo parts of the submission whenever the trimmed member
     * ID is empty.
     */
    private NonmemberInfo nonmemberInfo = null;

    /**
     * These start as immutable empty lists so spinners can be built before any server response;
     * the load callbacks replace them with the server's lists instead of adding to them.
     */
    List<ComplianceLocations> complianceLocations = Collections.emptyList();
    List<BehaviourType> behaviourTypes = Collections.emptyList();
    List<ComplianceBehaviour> complianceBehaviours = Collections.emptyList();
    /**
     * Passed to BehaviourAdapter's constructor in setupViews together with selectedBehaviours.
     */
    List<BehaviourItem> behaviourItems= new ArrayList<>();

    /**
     * Hold the current choices in the behaviour dialog's spinners. Picking a new type resets
     * selectedComplianceBehaviour to null, because the old behaviour belongs to the previous type.
     */
    BehaviourType selectedBehaviourType = null;
    Map<String, String> selectedBehaviours = new HashMap<>();
    ComplianceBehaviour selectedComplianceBehaviour = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before setupViews so notifyMeService is set when setupViews starts
        // loadComplianceLocations. The result launchers are registered here in onCreate because
        // registerForActivityResult must be called before the activity starts.
        NotifyMeApp.getInstance().getAppComponent().inject(this);
        binding = DataBindingUtil.setContentView(this, LayoutIds.form_layout);
        setupViews();
        registerActivityLaunchers();

        // Behaviour types are loaded here without showing progress. If offline, only a toast
        // appears and behaviourTypes stays empty, so the type spinner shows only its placeholder;
        // this class has no other call that retries the load.
        if(NetworkStateReceiver.isOnline()) loadComplianceBehaviourTypes();
        else UiHelper.showToast(this, getString(StringIds.no_internet_connection));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reached when foreground dispatch delivers a tag to this single-top activity; intents
        // without the EXTRA_TAG extra are ignored.
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

        if (tag != null) {
            // Ndef.get returns null for a tag without NDEF support, which readNfcTagText turns
            // into an empty ID; the lookup is still sent with that empty ID.
            Ndef ndef = Ndef.get(tag);
            nfcTagId = readNfcTagText(ndef);
            Log.v("onNewIntent:NFC", "NFC Tag ID: " + nfcTagId);
            // The spinner is hidden and the tag text view shown before the server replies, even
            // when offline; lookUpLocationByNfcTag fills the text only on success.
            setNfcLocationMode(true);
            if(NetworkStateReceiver.isOnline()) lookUpLocationByNfcTag();
            else UiHelper.showToast(this, getString(StringIds.no_internet_connection));
        }
    }

    @Override
    protected void onPause() {
        // Stops routing tags to this activity while it is not in the foreground. onResume does not
        // enable dispatch again, so after a pause the user must tap the NFC scan icon once more.
        super.onPause();
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the adapter each time the screen returns and only warns when NFC is missing or
        // switched off; dispatch itself starts from onNfcScanClicked.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            Toast.makeText(this, "NFC is not available on this device", Toast.LENGTH_SHORT).show();
        } else if (!nfcAdapter.isEnabled()) {
            Toast.makeText(this, "Please enable NFC in your device settings.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera grant is checked here, so the sheet opens even if storage read was
        // denied. A denied camera permission leaves the screen unchanged and shows no message.
        if (requestCode == CAMERA_AND_STORAGE_PERMISSION_REQUEST_CODE
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            showPhotoSourceSheet();
        }
    }

    // ======= Helper: show the photo source dialog =======
    private void showPhotoSourceSheet() {
        // The sheet is rebuilt on every call, so the Clear option reflects photoTaken at the
        // moment it opens.
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        View v = getLayoutInflater().inflate(LayoutIds.photo_source_sheet, null);
        sheet.setContentView(v);

        TextView tvCamera  = v.findViewById(IdIds.optionCamera);
        TextView tvGallery = v.findViewById(IdIds.optionGallery);
        TextView tvClear = v.findViewById(IdIds.optionClear);

        if(photoTaken){
            tvClear.setVisibility(View.VISIBLE);
        }

        // Clearing resets the flag, the file and the preview together, so a later submission no
        // longer attaches the old photo.
        tvClear.setOnClickListener(click -> {
            photoTaken = false;
            sheet.dismiss();
            photoFile = null;
            binding.addPhotoText.setVisibility(View.VISIBLE);
            binding.photoImage.setImageBitmap(null);
        });

        tvCamera.setOnClickListener(view -> {
            launchCamera();
            sheet.dismiss();
        });

        tvGallery.setOnClickListener(view -> {
            launchGalleryPicker();
            sheet.dismiss();
        });

        sheet.show();
    }

    // ======= Camera & Gallery launch helpers =======
    private void launchCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle image capture, resolveActivity returns null and the tap does
        // nothing.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            cameraLauncher.launch(cameraIntent);
        }
    }
    private void launchGalleryPicker() {
        // The result arrives in onGalleryResult as a content URI in the returned intent's data.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryLauncher.launch(pickIntent);
    }

    // ======= NFC tag reading logic =======
    private String readNfcTagText(Ndef ndef) {
        // Returns an empty string whenever no readable text record exists: a null Ndef, no cached
        // message, no text record, or an unsupported charset.
        if (ndef == null) {
            return "";
        }
        // The cached message is the one read when the tag was discovered, so no connect or I/O
        // with the tag is needed here.
        NdefMessage ndefMessage = ndef.getCachedNdefMessage();
        if (ndefMessage != null) {
            // Only the first well-known text record is used, because the loop returns from inside
            // it; later records are never read.
            for (NdefRecord record : ndefMessage.getRecords()) {
                if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
                    try {
                        byte[] textBytes = record.getPayload();
                        // The first payload byte is the NDEF text record status byte: bit 7
                        // selects UTF-16 over UTF-8, and the low six bits give the language code
                        // length. Example: a status byte of 0x02 followed by "en" and "Bar1" gives
                        // UTF-8 with a language length of 2. The string therefore starts at index
                        // 3 and spans the payload length minus 3 bytes, yielding "Bar1".
                        String textEncoding = (textBytes[0] & 128) == 0 ? "UTF-8" : "UTF-16";
                        int languageCodeLength = textBytes[0] & 0x3f;
                        String payload = new String(textBytes, languageCodeLength + 1, textBytes.length - languageCodeLength - 1, textEncoding);
                            Log.e("VenueEventActivity","Unsupported Integer.parseInt(text);"+payload);
                        return payload;
                    } catch (UnsupportedEncodingException e) {
                        Log.e("VenueEventActivity", "Unsupported Encoding", e);
                        return "";
                    }
                }
            }
        }
        return "";
    }

    // ======= Register all ActivityResultLaunchers in one place =======
    private void registerActivityLaunchers() {
        // Nonmember Info Result
        nonmemberLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onNonmemberInfoResult(result)
        );

        // Camera Capture Result
        cameraLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onCameraResult(result)
        );

        // Gallery Pick Result
        galleryLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onGalleryResult(result)
        );
    }

    // ======= Nonmember information returned =======
    private void onNonmemberInfoResult(ActivityResult nonmemberResult) {
        // Accepts the result only when PersonDataActivity finished with RESULT_OK and returned an
        // intent; a cancelled screen leaves nonmemberInfo unchanged.
        if (nonmemberResult.getResultCode() == RESULT_OK && nonmemberResult.getData() != null) {
            String nonmemberInfoJson = nonmemberResult.getData().getStringExtra("nonmember_info_json");
            // Gson parses the JSON extra, and every field is then copied into a freshly
            // constructed NonmemberInfo that becomes the stored value.
            NonmemberInfo tmp = new Gson().fromJson(nonmemberInfoJson, NonmemberInfo.class);
            nonmemberInfo = new NonmemberInfo(
                    tmp.getFirstName(), tmp.getLastName(), tmp.getAddress1(),
                    tmp.getAddress2(), tmp.getPostCode(), tmp.getState(),
                    tmp.getCountry(), tmp.getContactNo(), tmp.getOtherInfo(),
                    tmp.isUnknown()
            );
            // Emptying the member ID is what makes submitVenueEvent take the non-member branch;
            // the hint switches to the StringIds.id_MachineId text.
            binding.memberIdInput.setText("");
            binding.memberIdInput.setHint(getString(StringIds.id_MachineId));
            binding.memberIdInput.clearFocus();
            // Shows the Unknown string when the person was marked unknown; otherwise shows first
            // and last name joined by one space.
            binding.memberNameInput.setText(nonmemberInfo.isUnknown() ? getString(StringIds.Unknown) : (nonmemberInfo.getFirstName() + " " + nonmemberInfo.getLastName()));
        }
    }

    // ======= Camera result returned =======
    private void onCameraResult(ActivityResult cameraResult) {
        // With ACTION_IMAGE_CAPTURE and no output URI, the camera app returns only a small
        // thumbnail Bitmap in the data extra, and that is what gets scaled and saved here.
        if (cameraResult.getResultCode() == RESULT_OK && cameraResult.getData() != null) {
            photoTaken = true;
            binding.addPhotoText.setVisibility(View.GONE);
            Toast.makeText(this, "Photo captured", Toast.LENGTH_SHORT).show();
            Bitmap photo = (Bitmap) cameraResult.getData().getExtras().get("data");
            photo = ImageUtils.scaleBitmap(photo, ImageUtils.MAX_WIDTH, ImageUtils.MAX_HEIGHT) ;
            // The saved file, not the bitmap, is what submitVenueEvent uploads; the preview shows
            // the scaled bitmap.
            photoFile = ImageUtils.saveBitmap(this, photo, ImageUtils.FILE_PREFIX) ;
            binding.photoImage.setImageBitmap(photo); // Show selected/captured image
        }
    }

    // ======= Gallery result returned =======
    private void onGalleryResult(ActivityResult galleryResult) {
        if (galleryResult.getResultCode() == RESULT_OK && galleryResult.getData() != null) {
            photoTaken = true;
            binding.addPhotoText.setVisibility(View.GONE);
            Toast.makeText(this, "Photo selected", Toast.LENGTH_SHORT).show();
            Uri photoUri = galleryResult.getData().getData();
            // The preview shows the picked URI at once. The uploaded copy is decoded, scaled
            // within ImageUtils.MAX_WIDTH and MAX_HEIGHT, and saved separately below.
            binding.photoImage.setImageURI(photoUri); // Show selected/captured image

            try {
                Bitmap photo = MediaStore.Images.Media.getBitmap(this.getContentResolver(), photoUri);
                photo = ImageUtils.scaleBitmap(photo, ImageUtils.MAX_WIDTH, ImageUtils.MAX_HEIGHT) ;
                photoFile = ImageUtils.saveBitmap(this, photo, ImageUtils.FILE_PREFIX);
            } catch (IOException e) {
                // A decode failure undoes the state set above, so photoTaken, photoFile and the
                // preview agree again before the method returns.
                e.printStackTrace();
                photoTaken = false;
                photoFile = null;
                binding.addPhotoText.setVisibility(View.VISIBLE);
                binding.photoImage.setImageBitmap(null);
                Toast.makeText(this, "Could not read the selected photo", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends one multipart request. It holds text parts for the person, location, machine ID,
     * assessment type, action, user ID and comment, a JSON part for the behaviours, and an
     * optional file part. Both callers run it only after validateVenueEvent returns true, and the
     * progress shown here is dismissed in every callback path.
     */
    private void submitVenueEvent(String action) {

        UiHelper.showProgress(VenueEventActivity.this);
        // The stored user ID is an int read with a default of 0, so a missing preference is sent
        // as "0".
        String userId = String.valueOf(AppPreferences.getInstance(VenueEventActivity.this).getInt("usersAvaillUpdateID", 0));

        List<BehaviourItem> behaviourItemsList = behaviourAdapter.getSelectedItems();
        // This local list is distinct from the selectedBehaviours field; each selected item
        // becomes a Behaviour built from its type ID and behaviour ID, both as strings.
        List<Behaviour> selectedBehaviours = new ArrayList<>();
        for (BehaviourItem item : behaviourItemsList) {
            selectedBehaviours.add(new Behaviour(String.valueOf(item.getTypeId()),
                    String.valueOf(item.getBehaviourId())));
        }
        // Gson serializes the list as a JSON array with one object per Behaviour, and it is sent
        // whole as the BehaviourList part declared application/json.
        String behaviourListJson = new Gson().toJson(selectedBehaviours);

        Map<String, RequestBody> params = new HashMap<>();
        // A non-blank member ID takes precedence: the member name is sent with it, and any
        // nonmemberInfo is ignored for this request.
        if(!binding.memberIdInput.getText().toString().trim().isEmpty()){
            RequestBody memberIdBody = RequestBody.create(
                    MediaType.parse("text/plain"), binding.memberIdInput.getText().toString().trim());
            RequestBody memberName = RequestBody.create
                    (MediaType.parse("text/plain"), binding.memberNameInput.getText().toString().trim());
            params.put("MemberInfo.MemberId", memberIdBody);
            params.put("MemberInfo.MemberName", memberName);

        }else {
            // Reached when the trimmed member ID is empty, as after onNonmemberInfoResult cleared
            // it; all ten fields of nonmemberInfo are sent as separate NonmemberInfo parts.
            RequestBody first = RequestBody.create(MediaType.parse("text/plain"), nonmemberInfo.getFirstName());
            RequestBody last = RequestBody.create(MediaType.parse("text/plain"), nonmemberInfo.getLastName());
            RequestBody addr1 = RequestBody.create(MediaType.parse("text/plain"), nonmemberInfo.getAddress1());
            RequestBody addr2 = RequestBody.create(MediaType.parse("text/plain"), nonmemberInfo.getAddress2());
            RequestBody post = RequestBody.create(MediaType.parse("text/plain"), nonmemberInfo.getPostCode());
            RequestBody state = RequestBody.create(MediaType.parse("text/plain"), nonmemberInfo.getState());
            RequestBody country = RequestBody.create(MediaType.parse("text/plain"), nonmemberInfo.getCountry());
            RequestBody phone = RequestBody.create(MediaType.parse("text/plain"), nonmemberInfo.getContactNo());
            RequestBody otherInfo = RequestBody.create(MediaType.parse("text/plain"), nonmemberInfo.getOtherInfo());
            RequestBody isUnknown = RequestBody.create(MediaType.parse("text/plain"), Boolean.toString(nonmemberInfo.isUnknown()));

            params.put("NonmemberInfo.FirstName", first);
            params.put("NonmemberInfo.LastName", last);
            params.put("NonmemberInfo.Address1", addr1);
            params.put("NonmemberInfo.Address2", addr2);
            params.put("NonmemberInfo.PostCode", post);
            params.put("NonmemberInfo.State", state);
            params.put("NonmemberInfo.Country", country);
            params.put("NonmemberInfo.ContactNo", phone);
            params.put("NonmemberInfo.OtherInfo", otherInfo);
            params.put("NonmemberInfo.Unknown", isUnknown);
        }

        // siteLocationId is sent as its decimal string, so 57 becomes "57"; this part and those
        // below are added in both branches.
        RequestBody siteLocation = RequestBody.create(MediaType.parse("text/plain"), siteLocationId + "");
        RequestBody siteLocationName = RequestBody.create(MediaType.parse("text/plain"), this.siteLocationName);
        RequestBody machineId = RequestBody.create(MediaType.parse("text/plain"), binding.machineIdInput.getText().toString().trim());
        RequestBody assessmentType = RequestBody.create(MediaType.parse("text/plain"), this.assessmentType);
        RequestBody actionType = RequestBody.create(MediaType.parse("text/plain"), action);
        RequestBody userIdBody = RequestBody.create(MediaType.parse("text/plain"), userId);
        RequestBody commentBody = RequestBody.create(MediaType.parse("text/plain"), binding.commentInput.getText().toString().trim());
        RequestBody behaviourListRequestBody = RequestBody.create(MediaType.parse("application/json"), behaviourListJson);

        params.put("LocationId", siteLocation);
        params.put("LocationName", siteLocationName);
        params.put("MachineId",machineId);
        params.put("AssesmentType",assessmentType);
        params.put("Action", actionType);
        params.put("UserId", userIdBody);
        params.put("comment", commentBody);
        params.put("BehaviourList", behaviourListRequestBody);

        // The photo part stays null when there is no file, so the call then carries only the text
        // parts.
        MultipartBody.Part multipartBody = null;
        if (photoFile != null && photoFile.exists()) {
            // getFileExtensionFromUrl takes the extension of the saved path, for example "jpg" for
            // a file ending in .jpg, and sends it as FileType. The file part itself is always
            // declared image/jpeg.
            String fileType = MimeTypeMap.getFileExtensionFromUrl(photoFile.toString());
            params.put("FileType", RequestBody.create(MediaType.parse("text/plain"), fileType));
            RequestBody requestFile = RequestBody.create(
                    MediaType.parse("image/jpeg"), photoFile);
            // The form-data part is named file and carries the saved file's own name.
            multipartBody = MultipartBody.Part.createFormData("file", photoFile.getName(), requestFile);
        }
        notifyMeService.submitVenueEvent(params, multipartBody).enqueue(new Callback<SubmitVenueEventResponse>() {
            @Override
            public void onResponse(Call<SubmitVenueEventResponse> call, Response<SubmitVenueEventResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        UiHelper.dismissProgress(VenueEventActivity.this);
                        SubmitVenueEventResponse submitVenueEventResponse = response.body();
                        // A successful HTTP reply can still carry an error: a non-empty Serror is
                        // shown as a toast, and the screen stays open so the user can retry.
                        if (submitVenueEventResponse != null) {
                            String message = submitVenueEventResponse.getSerror();
                            if (message != null && !message.isEmpty()) {
                                Toast.makeText(VenueEventActivity.this, message, Toast.LENGTH_SHORT).show();
                            } else {
                                showMessage(VenueEventActivity.this, getString(StringIds.msgVenueEventLoggedSuccessfully), false);
                                // Only a body with no Serror counts as logged; the success message
                                // is shown and the screen then closes.
                                onBackPressed();
                            }
                        } else {
                            EventLogger.logFailure("COMPLIANCE_SUBMIT", "none", "venue event: empty response body");
                            UiHelper.dismissProgress(VenueEventActivity.this);
                            Toast.makeText(VenueEventActivity.this, getString(StringIds.request_failed_please_try_again_later), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // HTTP errors are logged through EventLogger with the status code and
                        // message before the rejection toast.
                        EventLogger.logFailure("COMPLIANCE_SUBMIT", "none", "venue event rejected, http " + response.code() + " " + response.message());
                        UiHelper.dismissProgress(VenueEventActivity.this);
                        Toast.makeText(VenueEventActivity.this, getString(StringIds.msgVenueEventRejected), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception exc) {
                } finally {
                    // This finally block runs after every branch, including a thrown exception, so
                    // the progress shown at the start of submitVenueEvent is dismissed even when a
                    // branch above already did so.
                    UiHelper.dismissProgress(VenueEventActivity.this);
                }
            }

            @Override
            public void onFailure(Call<SubmitVenueEventResponse> call, Throwable exc) {
                UiHelper.dismissProgress(VenueEventActivity.this);
                Toast.makeText(VenueEventActivity.this, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Builds the behaviour spinner from complianceBehaviours with a placeholder at position 0, so
     * spinner position i maps to list index i - 1. Before any type is chosen the list is empty and
     * only the placeholder appears. After a load, the list holds the last loaded type's
     * behaviours.
     */
    private void populateBehaviourSpinner(Spinner spinner) {
        ArrayList<String> itemsCopy = new ArrayList<>();
        itemsCopy.add("Select Behaviour");
        for (ComplianceBehaviour behaviour : complianceBehaviours) {
            itemsCopy.add(behaviour.getSName());
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(VenueEventActivity.this, android.R.layout.simple_spinner_item, itemsCopy);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(arrayAdapter);
        // setSelection runs before the listener is attached. A Spinner can still report position 0
        // on its first layout, and the i == 0 guard ignores that call.
        spinner.setSelection(0, false);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i == 0) return;
                int index = i - 1;
                if (index < complianceBehaviours.size()) {
                    selectedComplianceBehaviour = complianceBehaviours.get(index);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });
    }

    /**
     * Fills the type spinner from behaviourTypes and wires it to reload spinner2: each real type
     * pick fetches that type's behaviours and repopulates spinner2 when they arrive. Example:
     * picking position 2 selects behaviourTypes.get(1) and requests behaviours for its
     * CompBehaviourTypeID.
     */
    private void populateBehaviourTypeSpinner(Spinner spinner1, Spinner spinner2) {
        ArrayList<String> itemsCopy = new ArrayList<>();
        itemsCopy.add("Select Behaviour Types");
        for (BehaviourType behaviourType : behaviourTypes) {
            itemsCopy.add(behaviourType.getTypeName());
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(VenueEventActivity.this, android.R.layout.simple_spinner_item, itemsCopy);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner1.setAdapter(arrayAdapter);
        spinner1.setSelection(0, false);

        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i == 0) return;
                int index = i - 1;
                if (index < behaviourTypes.size()) {
                    // The local variable shadows the field of the same name, so the field is
                    // assigned through VenueEventActivity.this below.
                    BehaviourType selectedBehaviourType = behaviourTypes.get(index);

                    int behaviourId = selectedBehaviourType.getCompBehaviourTypeID();
                    VenueEventActivity.this.selectedBehaviourType = selectedBehaviourType;
                    selectedComplianceBehaviour = null; // the behaviour of another type no longer applies
                    if(NetworkStateReceiver.isOnline()){
                        UiHelper.showProgress(VenueEventActivity.this);
                        // The progress shown here is dismissed in both callbacks of
                        // loadComplianceBehaviours. When offline, spinner2 keeps its previous
                        // entries even though the selected type has already changed.
                        loadComplianceBehaviours(behaviourId, spinner2);
                    } else  UiHelper.showToast(VenueEventActivity.this, getString(StringIds.no_internet_connection));

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });
    }

    /**
     * Uses the same placeholder scheme as the other spinners: position i selects
     * complianceLocations.get(i - 1). It is called only after loadComplianceLocations receives a
     * non-empty list.
     */
    private void populateLocationSpinner(){
        Spinner spinner = binding.locationSpinner;

        ArrayList<String> itemsCopy = new ArrayList<>();
        itemsCopy.add("Select Location");
        for (ComplianceLocations complianceLocation : complianceLocations) {
            itemsCopy.add(complianceLocation.getsName());
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(VenueEventActivity.this, android.R.layout.simple_spinner_item, itemsCopy);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(arrayAdapter);
        spinner.setSelection(0, false);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i == 0) return;
                int index = i - 1;
                if (index < complianceLocations.size()) {
                    ComplianceLocations selectedLocation = complianceLocations.get(index);

                    // A spinner pick overwrites any location set earlier by an NFC lookup, because
                    // both sources share siteLocationId and siteLocationName.
                    VenueEventActivity.this.siteLocationId = selectedLocation.getSiteLocationID();
                    VenueEventActivity.this.siteLocationName = selectedLocation.getsName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

    }

    // ======= Permission check and launch sheet or request =======
    private void checkPermissionsThenShowPhotoSheet() {
        // Both the camera and storage read permissions must already be granted to open the sheet
        // directly; otherwise both are requested, and onRequestPermissionsResult opens the sheet.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showPhotoSourceSheet();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_AND_STORAGE_PERMISSION_REQUEST_CODE);
        }
    }

    private void enableNfcForegroundDispatch() {
        // SINGLE_TOP makes the tag intent reach onNewIntent on this instance instead of starting a
        // new one.
        Intent nfcIntent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // On Android 12 and later a PendingIntent must declare its mutability; it is mutable so
        // the system can add the tag extras. Older versions use FLAG_UPDATE_CURRENT.
        PendingIntent intent = PendingIntent.getActivity(this, 0, nfcIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        // Only TAG_DISCOVERED and NDEF_DISCOVERED are filtered, and the null tech list requests no
        // tech-specific matching.
        IntentFilter[] intentFilters = new IntentFilter[] {new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED), new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED)};
        nfcAdapter.enableForegroundDispatch(this, intent, intentFilters, null);
        Toast.makeText(this, "Please scan NFC.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called with the machine ID field's text from onMachineIdLookUpClicked; on success it fills
     * the member name and member ID. The server signals success with a non-null, empty status
     * string, and any other status is shown to the user as the message.
     */
    private void lookUpMember(String machineId) {
        UiHelper.hideKeyboard(this);
        if (!NetworkStateReceiver.isOnline()) { UiHelper.showToast(this, getString(StringIds.no_internet_connection)); return; }
        UiHelper.showProgress(this);
        notifyMeService.getMemberLookUp(machineId).enqueue(new Callback<GetMemberLookUpResponse>() {
            @Override
            public void onResponse(Call<GetMemberLookUpResponse> call, Response<GetMemberLookUpResponse> response) {
                UiHelper.dismissProgress(VenueEventActivity.this);
                try {
                    if (response.isSuccessful()) {
                        GetMemberLookUpResponse getMemberLookUpResponse = response.body();
                        // Empty strings from the server leave the matching inputs unchanged rather
                        // than clearing them.
                        if (getMemberLookUpResponse != null && getMemberLookUpResponse.getStatus() != null && getMemberLookUpResponse.getStatus().isEmpty()) {
                            if (!getMemberLookUpResponse.getMemberName().isEmpty()) {
                                binding.memberNameInput.setText(getMemberLookUpResponse.getMemberName());
                            }
                            if (!getMemberLookUpResponse.getMemberId().isEmpty()) {
                                binding.memberIdInput.setText(getMemberLookUpResponse.getMemberId());
                            }

                        } else UiHelper.showToast(VenueEventActivity.this, getMemberLookUpResponse == null ? getString(StringIds.request_failed_please_try_again_later) : getMemberLookUpResponse.getStatus());
                    } else UiHelper.showToast(VenueEventActivity.this, getString(StringIds.request_failed_please_try_again_later));
                } catch (Exception exc) {
                    UiHelper.dismissProgress(VenueEventActivity.this);
                    UiHelper.showToast(VenueEventActivity.this, getString(StringIds.request_failed_please_try_again_later));
                }
            }
            @Override
            public void onFailure(Call<GetMemberLookUpResponse> call, Throwable throwable) {
                // On a network failure only the progress is dismissed; no message is shown.
                UiHelper.dismissProgress(VenueEventActivity.this);
            }
        });
    }

    /**
     * Mirrors lookUpMember: it is called with the member ID field's text and, when the status is
     * empty, fills the member name and machine ID.
     */
    private void lookUpMachine(String memberId) {
        UiHelper.hideKeyboard(this);
        if (!NetworkStateReceiver.isOnline()) { UiHelper.showToast(this, getString(StringIds.no_internet_connection)); return; }
        UiHelper.showProgress(this);
        notifyMeService.getMachineLookUp(memberId).enqueue(new Callback<GetMachineLookUpResponse>() {
            @Override
            public void onResponse(Call<GetMachineLookUpResponse> getMachineLookUpResponseCall, Response<GetMachineLookUpResponse> response) {
                UiHelper.dismissProgress(VenueEventActivity.this);
                try {
                    if (response.isSuccessful()) {
                        GetMachineLookUpResponse getMachineLookUpResponse = response.body();
                        // The same status rule as lookUpMember applies: a non-empty status is the
                        // error text shown to the user.
                        if (getMachineLookUpResponse != null && getMachineLookUpResponse.getStatus() != null && getMachineLookUpResponse.getStatus().isEmpty()) {
                            if (!getMachineLookUpResponse.getMemberName().isEmpty()) {
                                binding.memberNameInput.setText(getMachineLookUpResponse.getMemberName());
                            }
                            if (!getMachineLookUpResponse.getMachineId().isEmpty()) {
                                binding.machineIdInput.setText(getMachineLookUpResponse.getMachineId());
                            }

                        } else UiHelper.showToast(VenueEventActivity.this, getMachineLookUpResponse == null ? getString(StringIds.request_failed_please_try_again_later) : getMachineLookUpResponse.getStatus());
                    } else UiHelper.showToast(VenueEventActivity.this, getString(StringIds.request_failed_please_try_again_later));
                } catch (Exception exc) {
                    UiHelper.dismissProgress(VenueEventActivity.this);
                    UiHelper.showToast(VenueEventActivity.this, getString(StringIds.request_failed_please_try_again_later));
                }
            }
            @Override
            public void onFailure(Call<GetMachineLookUpResponse> getMachineLookUpResponseCall, Throwable t) {
                UiHelper.dismissProgress(VenueEventActivity.this);
            }
        });
    }

    /**
     * Called from setupViews during onCreate. Only a non-empty list replaces complianceLocations
     * and builds the spinner; anything else leaves it unbuilt and shows a toast.
     */
    private void loadComplianceLocations() {
        if (!NetworkStateReceiver.isOnline()) {
            UiHelper.showToast(this, getString(StringIds.no_internet_connection));
            return;
        }
        UiHelper.showProgress(VenueEventActivity.this);

        notifyMeService.getComplianceLocationList().enqueue(new Callback<ArrayList<ComplianceLocations>>() {
            @Override
            public void onResponse(Call<ArrayList<ComplianceLocations>> call,
                                   Response<ArrayList<ComplianceLocations>> response) {
                try {
                    UiHelper.dismissProgress(VenueEventActivity.this);
                    if (response.isSuccessful()) {
                        ArrayList<ComplianceLocations> locations = response.body();
                        if (locations != null && !locations.isEmpty()) {
                            complianceLocations = locations;
                            populateLocationSpinner();
                            return;
                        }

                    }
                    // Fallback (non-200 or empty list)
                    UiHelper.showToast(VenueEventActivity.this, "No data found for locations.");

                } catch (Exception e) {
                    UiHelper.showToast(VenueEventActivity.this, "No data found for locations.");
                } finally {
                    UiHelper.dismissProgress(VenueEventActivity.this);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ComplianceLocations>> call,
                                  Throwable t) {
                UiHelper.showToast(VenueEventActivity.this, "Server not available at this moment.");
                UiHelper.dismissProgress(VenueEventActivity.this);
            }
        });
    }

    /**
     * This method has no online check, since onNewIntent checks before calling it. The text view
     * is blanked first, so a failed lookup leaves no earlier location name showing.
     */
    private void lookUpLocationByNfcTag() {
        UiHelper.showProgress(VenueEventActivity.this);
        binding.nfcLocationText.setText("");
        notifyMeService.getLocationByNFCTAGID(nfcTagId).enqueue(new Callback<LocationByNFCIdResponse>() {
            @Override
            public void onResponse(Call<LocationByNFCIdResponse> call,
                                   Response<LocationByNFCIdResponse> response) {
                try {
                    UiHelper.dismissProgress(VenueEventActivity.this);
                    if (response.isSuccessful()) {
                        LocationByNFCIdResponse locationByIdResponse = response.body();
                        if (locationByIdResponse != null) {

                            setNfcLocationMode(true);
                            binding.nfcLocationText.setText(locationByIdResponse.getsName());
                            // Success overwrites siteLocationId and siteLocationName, which
                            // satisfies validation. On failure they keep any earlier value, even
                            // though the spinner is hidden.
                            siteLocationId = locationByIdResponse.getSiteLocationID();
                            siteLocationName = locationByIdResponse.getsName();

                            return;
                        }
                    }

                    UiHelper.showToast(VenueEventActivity.this, "No data found for NFC.");

                } catch (Exception e) {
                    UiHelper.showToast(VenueEventActivity.this, "No data found for NFC.");
                } finally {
                    UiHelper.dismissProgress(VenueEventActivity.this);
                }
            }
            @Override
            public void onFailure(Call<LocationByNFCIdResponse> call,
                                  Throwable t) {
                UiHelper.showToast(VenueEventActivity.this, "Server not available at this moment.");
                UiHelper.dismissProgress(VenueEventActivity.this);
            }
        });
    }

    /**
     * The spinner and the tag text are shown one at a time: true shows the NFC text, and false
     * restores the spinner.
     */
    private void setNfcLocationMode(boolean forNfc) {
        if (forNfc) {
            binding.locationSpinner.setVisibility(View.GONE);
            binding.nfcLocationText.setVisibility(View.VISIBLE);
        } else {
            binding.locationSpinner.setVisibility(View.VISIBLE);
            binding.nfcLocationText.setVisibility(View.GONE);
        }
    }



    /**
     * The dialog is rebuilt on every tap. Its spinners are filled after show from whatever
     * behaviourTypes and complianceBehaviours hold, so a reopened dialog lists the behaviours of
     * the last type loaded. AddBehaviourClickListener receives the dialog for the close button.
     */
    private void showBehaviourDialog(View view) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.selfassesment_selection_dialog);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            window.getAttributes().windowAnimations =  StyleIds.DialogAnimation;
        }


        Button closeBtn = dialog.findViewById(IdIds.closeBtn);

        Spinner behaviorTypeSpinner = dialog.findViewById(IdIds.behaviourTypeSpn);
        Spinner behaviourSpinner = dialog.findViewById(IdIds.behaviorSpn);
        closeBtn.setOnClickListener((new AddBehaviourClickListener(this, dialog)));

        dialog.show();

        populateBehaviourTypeSpinner(behaviorTypeSpinner, behaviourSpinner);
        populateBehaviourSpinner(behaviourSpinner);

    }

    /**
     * Wires every control of the form and starts the location load; it must run after binding is
     * set in onCreate, because the adapter and each listener go through binding.
     */
    void setupViews(){
        behaviourAdapter = new BehaviourAdapter(this , behaviourItems, selectedBehaviours);
        binding.itemList.setLayoutManager(new LinearLayoutManager(this));
        binding.itemList.setAdapter(behaviourAdapter);

        binding.locationListIcon.setOnClickListener(view -> onLocationButtonClicked(view));

        binding.backIcon.setOnClickListener(view -> onBackButtonClicked(view));

        binding.addPhotoText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                checkPermissionsThenShowPhotoSheet();
            }
        });

        binding.photoImage.setOnClickListener(view -> onPhotoButtonClicked(view));


        binding.clearPhotoIcon.setOnClickListener(view -> onClearPhotoClicked(view));

        // NFC scan icon
        binding.nfcScanIcon.setOnClickListener(view -> onNfcScanClicked(view));

        // Secondary button - Log Only
        binding.secondaryButton.setOnClickListener(view -> onLogOnlyClicked(view));

        // Primary/escalate button
        binding.primaryButton.setOnClickListener(view -> onEscalateClicked(view));

        // NonmemberInfo info icon
        binding.nonmemberInfoIcon.setOnClickListener(view -> onNonmemberInfoClicked(view));

        // Assessment type option group
        binding.optionGroup.setOnCheckedChangeListener((group, checkedId) -> onAssessmentTypeChanged(group, checkedId));

        binding.machineIdLookUpIcon.setOnClickListener(view -> onMachineIdLookUpClicked(view));

        binding.memberIdLookUpIcon.setOnClickListener(view -> onMemberIdLookUpClicked(view));

        binding.historyIcon.setOnClickListener(view -> onViewHistoryClicked(view));

        // The location list is requested while the form is being wired, so it loads alongside the
        // behaviour types requested in onCreate.
        loadComplianceLocations();
        // Behaviour title/caption
        binding.addBehaviourText.setOnClickListener(view -> showBehaviourDialog(view));
    }
    // Photo add using bottom sheet
    private void onPhotoButtonClicked(View view) {
        checkPermissionsThenShowPhotoSheet();
    }

    /**
     * Performs the same reset as the sheet's Clear option and also hides the clear icon.
     */
    private void onClearPhotoClicked(View view) {
        binding.clearPhotoIcon.setVisibility(View.GONE);
        photoTaken = false;
        photoFile = null;
        binding.addPhotoText.setVisibility(View.VISIBLE);
        binding.photoImage.setImageBitmap(null);
    }

    /**
     * Relies on onResume having set nfcAdapter. When NFC is present but switched off, dispatch is
     * still enabled after the warning shown in onResume.
     */
    private void onNfcScanClicked(View view) {
        if (nfcAdapter == null) {
            Toast.makeText(this, "NFC is not available on this device", Toast.LENGTH_SHORT).show();
            return;
        }
        enableNfcForegroundDispatch();
    }

    /**
     * Both submit buttons share the online check and validation, and differ only in the Action
     * value: LogOnly here and Escalate below.
     */
    private void onLogOnlyClicked(View view) {
        if(NetworkStateReceiver.isOnline()) {
            if(validateVenueEvent()) submitVenueEvent("LogOnly");
        } else UiHelper.showToast(this, getString(StringIds.no_internet_connection));
    }

    private void onEscalateClicked(View view) {
        if(NetworkStateReceiver.isOnline()){
            if(validateVenueEvent()) submitVenueEvent("Escalate");
        }  else UiHelper.showToast(this, getString(StringIds.no_internet_connection));
    }

    /**
     * Current details go out under the extra nonmemberInfo; returned details come back as JSON
     * under nonmember_info_json to onNonmemberInfoResult.
     */
    private void onNonmemberInfoClicked(View view) {
        Intent nonmemberInfoIntent = new Intent(this, PersonDataActivity.class);
        if(nonmemberInfo != null){
            nonmemberInfoIntent.putExtra("nonmemberInfo", nonmemberInfo);
        }
        nonmemberLauncher.launch(nonmemberInfoIntent);
    }

    /**
     * Any checked ID other than visualX1 gives Verbal, including the -1 a RadioGroup reports when
     * its check is cleared.
     */
    private void onAssessmentTypeChanged(RadioGroup group, int checkedId) {
        assessmentType = "Verbal";
        if(checkedId ==  IdIds.visualX1) assessmentType = "Visual";
    }

    /**
     * Reads the machine ID field and looks up the member; only an exactly empty field is rejected.
     */
    private void onMachineIdLookUpClicked(View view) {
        if (binding.machineIdInput.getText().toString().isEmpty()) {
            UiHelper.showToast(VenueEventActivity.this, "Please enter Machine Id.");
            return;
        }
        lookUpMember(binding.machineIdInput.getText().toString());
    }

    private void onMemberIdLookUpClicked(View v) {
        if (binding.memberIdInput.getText().toString().isEmpty()) {
            UiHelper.showToast(this, "Please enter Member Id.");
            return;
        }
        lookUpMachine(binding.memberIdInput.getText().toString());
    }

    /**
     * PatronHistoryActivity receives the untrimmed machine ID text under the extra machineId.
     */
    private void onViewHistoryClicked(View v) {
        if (binding.machineIdInput.getText().toString().isEmpty()) {
            UiHelper.showToast(VenueEventActivity.this, "Please enter Machine Id.");
            return;
        }
        startActivity(new Intent(this, PatronHistoryActivity.class).putExtra("machineId", binding.machineIdInput.getText().toString()));
    }

    private void onBackButtonClicked(View view) {
        onBackPressed();
    }

    /**
     * Switches from NFC mode back to the spinner and opens its dropdown; a location set by NFC
     * stays in effect until a new spinner pick.
     */
    private void onLocationButtonClicked(View view) {
        setNfcLocationMode(false);
        binding.locationSpinner.performClick();
    }

    /**
     * Checks run in order, and only the first failure is shown; the method returns true only when
     * all of them pass. Each ID field may be exactly empty only when nonmemberInfo is set.
     * Example: machine ID "M12", an empty member ID and no non-member details fail the second
     * check with the member-info message.
     */
    public boolean validateVenueEvent(){
        if(binding.machineIdInput.getText().toString().isEmpty() && nonmemberInfo == null) {
            showMessage(this,"Please enter member info",false);
        }
        else if(binding.memberIdInput.getText().toString().isEmpty() && nonmemberInfo == null) {
            showMessage(this,"Please enter member info",false);
        }
        else if(siteLocationId == -100){
            showMessage(this,"Please Select or Scan NFC for location.",false);
        }
        else if(assessmentType.isEmpty()){
            showMessage(this,"Please select Assessment Type.",false);
        }
        else  if(behaviourAdapter.getSelectedItems().isEmpty()){
            showMessage(this,"Select Behaviour.",false);
        }
        else{
            return  true;
        }
        return false;
    }

    /**
     * Called from onCreate. On success with a non-empty list it replaces behaviourTypes, which the
     * type spinner reads each time the behaviour dialog opens; a null or empty list only produces
     * a toast.
     */
    public void loadComplianceBehaviourTypes(){
        notifyMeService.getComplianceBehaviourTypes().enqueue(new Callback<List<BehaviourType>>() {
            @Override
            public void onResponse(Call<List<BehaviourType>> call, Response<List<BehaviourType>> response) {
                UiHelper.dismissProgress(VenueEventActivity.this);
                if (response.isSuccessful()) {
                    List<BehaviourType> behaviourTypes = response.body();
                    if (behaviourTypes != null){
                        if (!(behaviourTypes.isEmpty())) {
                            VenueEventActivity.this.behaviourTypes = behaviourTypes;
                        } else
                            UiHelper.showToast(VenueEventActivity.this, "Behaviour type's not available");
                    } else {
                        UiHelper.showToast(VenueEventActivity.this, "Something went wrong, please try again.");
                    }
                } else {
                    UiHelper.showToast(VenueEventActivity.this, "Server not available at this moment.");
                }

            }

            @Override
            public void onFailure(Call<List<BehaviourType>> call, Throwable t) {
                UiHelper.dismissProgress(VenueEventActivity.this);
                UiHelper.showToast(VenueEventActivity.this, "Server not available at this moment.");
            }
        });
    }

    /**
     * Fetches behaviours for one type ID and fills the given spinner. An empty or null list keeps
     * the previous complianceBehaviours and leaves the spinner as it was. The caller shows
     * progress before the request, and both callbacks dismiss it.
     */
    public void loadComplianceBehaviours(int behaviourTypeId, Spinner behaviourSpn){
        notifyMeService.getComplianceBehavioursType(behaviourTypeId).enqueue(new Callback<List<ComplianceBehaviour>>() {

            @Override
            public void onResponse(Call<List<ComplianceBehaviour>> call, Response<List<ComplianceBehaviour>> response) {
                UiHelper.dismissProgress(VenueEventActivity.this);
                if (response.isSuccessful()) {
                    List<ComplianceBehaviour> behaviours = response.body();
                    if (behaviours != null){
                        if (!(behaviours.isEmpty())) {
                            VenueEventActivity.this.complianceBehaviours = behaviours;
                            populateBehaviourSpinner(behaviourSpn);
                        } else
                            UiHelper.showToast(VenueEventActivity.this, "Behaviour's not available for this selection.");
                    } else {
                        UiHelper.showToast(VenueEventActivity.this, "No data found.");
                    }
                } else {
                    UiHelper.showToast(VenueEventActivity.this, "Server error. Please try again later.");
                }
            }

            @Override
            public void onFailure(Call<List<ComplianceBehaviour>> call, Throwable t) {
                UiHelper.dismissProgress(VenueEventActivity.this);
                UiHelper.showToast(VenueEventActivity.this, "Request failed. Please try again later.");
            }
        });
    }



}
