/*
 * Lets a user record a compliance event for a site location and send it to the server. The
 * location comes from a spinner, filled by a location-list request at creation, or from an NFC tag
 * whose NDEF text is looked up on the server; both paths write the shared siteLocationId and
 * locationName, and the later one wins. An optional photo from the camera or gallery is scaled and
 * saved to a file, and an optional voice note is recorded to a cache file, with audioUsable
 * switching the record button between recording and playback. On submit these values, the typed
 * comment and the stored user id go out as one multipart request, and a success answer closes the
 * screen. NFC tags only reach this screen after the scan icon turns on foreground dispatch, which
 * onPause turns off again.
 */
package com.evlaren.notifyme.ui;

import app.alert.DiagLog;
import app.alert.ImageUtils;
import app.alert.UiHelper;

import app.binding.LottieFormBinding;

import app.resources.DrawableIds;
import app.resources.IdIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.StyleIds;

import app.sync.NetworkStateReceiver;

import app.prefs.AppPreferences;

import app.config.ApiConfig;

import com.evlaren.notifyme.ui.base.BaseActivity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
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
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;

import com.evlaren.notifyme.NotifyMeApp;
import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.models.response.ComplianceLocations;
import com.evlaren.notifyme.models.response.LocationByNFCIdResponse;
import com.evlaren.notifyme.models.response.SubmitVenueEventResponse;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NFCScanActivity extends BaseActivity {
    private final String TAG = NFCScanActivity.class.getSimpleName();

    LottieFormBinding binding;
    private NfcAdapter nfcAdapter;
    private String nfcTagId;
    NotifyMeService notifyService;
    private MediaRecorder recorder;
    private MediaPlayer player;
    /**
     * Scaled image written by ImageUtils from the last camera or gallery result; null means no
     * photo, and submitComplianceEvent adds the UploadPhoto part only when it is set.
     */
    private File photoFile = null;
    List<ComplianceLocations> complianceLocations = Collections.emptyList();
    /**
     * -100 marks that no location has been chosen yet; onSubmitClick refuses to send while it
     * holds, and a spinner pick or an NFC lookup replaces it with the server's SiteLocationID.
     */
    private int siteLocationId = -100;
    private String locationName = "";
    /**
     * Decides whether the photo sheet shows Remove; the camera and gallery results set it, and the
     * sheet's Remove option and a failed gallery read clear it.
     */
    Boolean photoTaken = false;
    /**
     * Set to a new cache file name in setupListeners and on each record-again tap, so a new take
     * is written to a new file.
     */
    private String audioPath = null; // Store recorded audio path
    /**
     * True once a stopped recording left a non-empty file; while true the record button plays the
     * note back instead of recording, and submit attaches the file.
     */
    Boolean audioUsable = false;
    /**
     * True only between a successful recorder.start() and releaseRecorder(); stopVoiceRecording
     * checks it before calling stop().
     */
    private boolean recording = false;

    /**
     * Registered from onCreate because registerForActivityResult must run before the activity is
     * started, so these cannot be created on the first click.
     */
    private androidx.activity.result.ActivityResultLauncher imageCaptureLauncher;

    private androidx.activity.result.ActivityResultLauncher pickImageLauncher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // notifyService is not assigned anywhere in this class, so this injection has to run
        // before loadComplianceLocations below uses it.
        NotifyMeApp.getInstance().getAppComponent().inject(this);
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_nfc_scan);
        applyTopInsetPadding(binding.topLayout);
        // Launchers are registered before setupListeners wires the clicks that later launch them.
        registerActivityLaunchers();
        setupListeners();
        loadComplianceLocations();
        // Media permissions are asked up front; a denial is only logged, and each record or stop
        // tap asks again through the same helper.
        ApiConfig.requestMediaPermissions(this, NFCScanActivity::logMediaPermissionDenial);
    }
    // ---------- view / activity launcher callbacks ----------

    private static void logMediaPermissionDenial(boolean granted, List<String> grantedList, List<String> denied) {
        // Callback for the up-front permission request; nothing on screen changes on denial, the
        // denied list only goes to the diagnostic log.
        if (!granted) {
            DiagLog.logFailure("COMPLIANCE_INIT", "none",
                    "media permissions denied: " + denied + " - photo and audio capture will be unavailable on this screen");
        }
    }

    private void onCameraResult(androidx.activity.result.ActivityResult result) {
        // ACTION_IMAGE_CAPTURE without an output URI returns a small thumbnail Bitmap in the
        // "data" extra, which is what is read below.
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            photoTaken = true;
            binding.addPhotoText.setVisibility(View.GONE);
            Toast.makeText(this, "Photo captured", Toast.LENGTH_SHORT).show();
            Intent data = result.getData();
            Bitmap rawBitmap = (Bitmap) data.getExtras().get("data");
            // The bitmap is scaled to the ImageUtils limits before saving, and the saved file, not
            // the preview, is what submitComplianceEvent uploads.
            Bitmap bmp = ImageUtils.scaleBitmap(rawBitmap, ImageUtils.MAX_WIDTH, ImageUtils.MAX_HEIGHT);
            photoFile = ImageUtils.saveBitmap(this, bmp, ImageUtils.JPEG_QUALITY);
            binding.photoPreview.setImageBitmap(bmp);
        }
    }

    private void onGalleryResult(androidx.activity.result.ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            photoTaken = true;
            binding.addPhotoText.setVisibility(View.GONE);
            Toast.makeText(this, "Photo selected", Toast.LENGTH_SHORT).show();
            // The picked image comes back as a content URI in the result Intent's data.
            Uri selectedImage = result.getData().getData();
            // The preview is set from the URI before decoding, so the catch below has to clear it
            // again when the bitmap cannot be read.
            binding.photoPreview.setImageURI(selectedImage);
            try {
                Bitmap rawBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                Bitmap bmp = ImageUtils.scaleBitmap(rawBitmap, ImageUtils.MAX_WIDTH, ImageUtils.MAX_HEIGHT);
                photoFile = ImageUtils.saveBitmap(this, bmp, ImageUtils.JPEG_QUALITY);
            } catch (IOException e) {
                // Rolls every photo value back so both the screen and the next submit behave as if
                // no photo had been chosen.
                e.printStackTrace();
                photoTaken = false;
                photoFile = null;
                binding.addPhotoText.setVisibility(View.VISIBLE);
                binding.photoPreview.setImageBitmap(null);
                Toast.makeText(this, "Could not read the selected photo", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void onGalleryChosen(com.google.android.material.bottomsheet.BottomSheetDialog sheet, View v) {
        launchGalleryPicker();
        sheet.dismiss();
    }

    private void onCameraChosen(com.google.android.material.bottomsheet.BottomSheetDialog sheet, View v) {
        launchCamera();
        sheet.dismiss();
    }

    private void onNoLocationsDismissed(DialogInterface dialog, int which) {
        // Bound to the OK button of the non-cancelable no-locations dialog, so closing the screen
        // is the only way out of it.
        finish();
    }

    private void onPlaybackCompleted(MediaPlayer mp) {
        // Returns the controls to the idle playback state; playVoiceNote also calls this when
        // playback fails to start.
        binding.animationView.pauseAnimation();
        binding.stopIcon.setVisibility(View.GONE);
        binding.recordPlayIcon.setVisibility(View.VISIBLE);
    }

    private void onVoicePermissionResult(boolean granted, List grantedList, List denied) {
        // Shows the stop state first, then either plays the finished note or starts a new
        // recording, depending on audioUsable.
        if (granted) {
            binding.animationView.playAnimation();
            binding.recordPlayIcon.setVisibility(View.GONE);
            binding.stopIcon.setVisibility(View.VISIBLE);
            // if recording done playback recording otherwise start recording
            if (audioUsable) {
                playVoiceNote();
            } else {
                startVoiceRecording();
            }
        }

    }

    private void onVoiceStopClick(View v) {
        // Stop also goes through the permission helper, so the stop path runs only from its
        // callback.
        ApiConfig.requestMediaPermissions(this, this::onStopPermissionResult);
    }

    private void onSubmitClick(View v) {
        // ifUser not Select location from spinner or NFCtag then Show dailogue
        if (siteLocationId == -100 || locationName.isEmpty()) {
            showMessageDialog(this, "Please Select or Scan NFC for location.", false);
            return;
        }
        // IF no internet Connecitvity
        if (!NetworkStateReceiver.isOnline()) {
            UiHelper.showToast(this, getString(StringIds.msg_no_internet));
            return;
        }
        // Api Call for Compliance Event
        submitComplianceEvent();
    }

    private void onStopPermissionResult(boolean granted, List grantedList, List denied) {
        // Record-again appears only from here; the same tap pauses playback when a usable note
        // exists and otherwise ends the recording.
        if (granted) {
            binding.animationView.pauseAnimation();
            binding.recordPlayIcon.setVisibility(View.VISIBLE);
            binding.stopIcon.setVisibility(View.GONE);
            binding.recordAgainIcon.setVisibility(View.VISIBLE);
            if (audioUsable) {
                pausePlayback();
            } else {
                stopVoiceRecording();
            }
        }

    }

    private void onVoiceNoteClick(View v) {
        ApiConfig.requestMediaPermissions(this, this::onVoicePermissionResult);

    }

    // ---------- listeners ----------
    void setupListeners() {
        // Wires the screen's buttons and prepares the first audio output path; it runs once from
        // onCreate after the launchers exist.
        binding.selectLocationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing from the list switches the view back from the NFC text to the spinner,
                // then opens the spinner's dropdown as if it were tapped.
                setNfcScanMode(false);
                binding.locationSpinner.performClick();
            }
        });

        // Green marks the record state; stopVoiceRecording swaps it to the blue check and
        // record-again restores green.
        binding.recordPlayIcon.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.bg_circle_green));

        binding.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Master BackButton
                onBackPressed();
            }
        });

        binding.addPhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the add-photo text and the preview go through the permission check, which
                // opens the chooser once CAMERA and READ_EXTERNAL_STORAGE are granted.
                requestCameraPermissions();
            }
        });

        binding.photoPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraPermissions();
            }
        });

        binding.removePhotoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing photoFile is what drops the photo from the next submit.
                binding.removePhotoIcon.setVisibility(View.GONE);
                binding.addPhotoText.setVisibility(View.VISIBLE);
                binding.photoPreview.setImageBitmap(null);
                photoFile = null;
            }
        });

        binding.recordPlayIcon.setOnClickListener(v -> onVoiceNoteClick(v));

        binding.stopIcon.setOnClickListener(v -> onVoiceStopClick(v));

        binding.scanLocationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NFC tags are only delivered to this screen after this tap; onPause turns
                // dispatch off, so after leaving and returning the user taps again.
                enableNfcForegroundDispatch();
            }
        });

        // The first output path is set here, before any recording, because startVoiceRecording
        // refuses to run while audioPath is null; the millisecond timestamp keeps names distinct
        // between takes.
        String audioFileName = "temp_" + System.currentTimeMillis() + ".mp3";
        File audioFile = new File(getCacheDir(), audioFileName);
        audioPath = audioFile.getAbsolutePath();

        // Animation asset that plays while recording or playing back and is paused on stop.
        binding.animationView.setAnimation("audio_recording.json");

        binding.recordAgainIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioUsable = false; // Enable audio recording
                binding.recordPlayIcon.setBackground(androidx.core.content.ContextCompat.getDrawable(NFCScanActivity.this, DrawableIds.bg_circle_green));
                binding.animationView.pauseAnimation();
                binding.recordAgainIcon.setVisibility(View.GONE);
                // A new file name per take means the next recording goes to a new path, and submit
                // reads whichever path is current.
                String audioFileName = "temp_" + System.currentTimeMillis() + ".mp3";
                File audioFile = new File(getCacheDir(), audioFileName);
                audioPath = audioFile.getAbsolutePath();

            }
        });

        binding.submitButton.setOnClickListener(v -> onSubmitClick(v));
    }

    private void showPhotoChooser() {
        // Bottom sheet offering camera, gallery and, when a photo is present, removal; each option
        // closes the sheet after acting.
        com.google.android.material.bottomsheet.BottomSheetDialog sheet = new com.google.android.material.bottomsheet.BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(LayoutIds.bottom_photo_selection, null);
        sheet.setContentView(view);
        TextView tvCamera = view.findViewById(IdIds.tcamera);
        TextView tvGallery = view.findViewById(IdIds.tgallery);
        TextView tvRemove = view.findViewById(IdIds.tRemove);
        if (photoTaken) {
            tvRemove.setVisibility(View.VISIBLE);
        }
        tvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoTaken = false;
                photoFile = null;
                binding.addPhotoText.setVisibility(View.VISIBLE);
                binding.photoPreview.setImageBitmap(null);
                sheet.dismiss();
            }
        });
        tvCamera.setOnClickListener(v -> onCameraChosen(sheet, v));
        tvGallery.setOnClickListener(v -> onGalleryChosen(sheet, v));
        sheet.show();
    }

    private void showNoLocationsDialog() {
        try {
            // Showing the dialog can throw; the fallback toast gives the same message but leaves
            // the screen open.
            new AlertDialog.Builder(this, StyleIds.Alert)
                    .setTitle(StringIds.dialog_title)
                    .setMessage(getString(StringIds.msg_no_locations))
                    .setPositiveButton(StringIds.ok,
                            (dialog, which) -> onNoLocationsDismissed(dialog, which))
                    .setCancelable(false)
                    .show();
        } catch (Exception e) {
            DiagLog.logFailureWithCause("COMPLIANCE", "none", "could not show the no-locations dialog", e);
            UiHelper.showToast(this, getString(StringIds.msg_no_locations));
        }
    }

    private void playVoiceNote() {
        // Any earlier player is released first, so at most one exists and each play starts the
        // note from the beginning rather than resuming a pause.
        if (player != null) player.release();
        player = new MediaPlayer();
        try {
            player.setDataSource(audioPath);
            // prepare() runs synchronously on the local cache file before start().
            player.prepare();
            player.start();
            player.setOnCompletionListener(mp -> onPlaybackCompleted(mp));

        } catch (Exception e) {
            e.printStackTrace();
            // Reuses the completion handler to reset the icons and animation that the permission
            // callback had switched on.
            onPlaybackCompleted(player);
            Toast.makeText(this, "Could not play the voice note", Toast.LENGTH_SHORT).show();
        }
    }

    private void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles image capture, in which case the tap
        // does nothing.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            imageCaptureLauncher.launch(takePictureIntent);
        }
    }

    private void launchGalleryPicker() {
        // ACTION_PICK on the external images collection returns a content URI that onGalleryResult
        // decodes.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickImageLauncher.launch(intent);
    }

    private void pausePlayback() {
        // Pausing keeps the player alive, but the next play tap goes through playVoiceNote, which
        // releases it and starts over.
        if (player != null) {
            player.pause();
        }
    }

    private String readNfcTagText(Ndef ndef) {
        // Returns the text of the first NDEF Text record in the tag's cached message, or an empty
        // string when the tag is not NDEF, carries no message or has no such record.
        if (ndef == null) return "";
        NdefMessage ndefMessage = ndef.getCachedNdefMessage();
        if (ndefMessage == null) return "";
        for (NdefRecord record : ndefMessage.getRecords()) {
            if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN
                    && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
                try {
                    byte[] payload = record.getPayload();
                    // In the NDEF Text record layout the first payload byte is a status byte: bit
                    // 7 picks UTF-16 over UTF-8 and bits 0-5 give the language code length.
                    String textEncoding = ((payload[0] & 0x80) == 0) ? "UTF-8" : "UTF-16";
                    int languageCodeLength = payload[0] & 0x3F;
                    // The text starts after the status byte and the language code; for status
                    // 0x02, language "en" and a 7-byte payload, it is the 4 bytes from offset 3,
                    // that is offset 2+1 and length 7-2-1.
                    return new String(payload,
                            languageCodeLength + 1,
                            payload.length - languageCodeLength - 1,
                            textEncoding);
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 and UTF-16 are charsets every Java platform must support, so this
                    // branch exists only because the String constructor declares the checked
                    // exception.
                    Log.e("Tag", "Unsupported Encoding", e);
                    return "";
                }
            }
        }
        return "";
    }

    private void releaseRecorder() {
        // Returns at once when no recorder exists, and a failing release() is ignored so the
        // fields below are still reset.
        if (recorder == null) return;
        try {
            recorder.release();
        } catch (Exception ignored) {
        }
        recorder = null;
        recording = false;
    }
    // ---------- audio recording ----------

    private void startVoiceRecording() {
        // RECORD_AUDIO is checked here as well as through the permission helper; when missing, the
        // prompt is raised and recording begins only when the user taps record again after
        // granting.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            DiagLog.logFailure("AUDIO", "none", "RECORD_AUDIO not granted - cannot record a voice note");
            UiHelper.showToast(this, getString(StringIds.msg_audio_permission_required));
            requestAudioPermission();
            return;
        }
        if (audioPath == null) {
            DiagLog.logFailure("AUDIO", "none", "no output path prepared - cannot record");
            return;
        }
        // recording turns true only after start() succeeds below.
        recording = false;
        try {
            recorder = new MediaRecorder();
            // MediaRecorder calls must follow this order, source, format, encoder, output file,
            // prepare, start; another order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // MPEG-4 container with AAC audio, matching the audio/mp4 type used when the file is
            // uploaded.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(audioPath);
            recorder.prepare();
            recorder.start();
            recording = true;
            binding.animationView.playAnimation();
            DiagLog.writePipelineLine("AUDIO", "none", "none", "recording started");
        } catch (Exception e) {
            DiagLog.logFailureWithCause("AUDIO", "none", "could not start recording", e);
            // A half-configured recorder is released so the next attempt starts with a new
            // instance.
            releaseRecorder();
            UiHelper.showToast(this, getString(StringIds.msg_audio_recording_failed));
        }
    }

    private void stopVoiceRecording() {
        // The icon turns to the blue check even when nothing was recording, before the checks
        // below.
        binding.recordPlayIcon.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.bg_cicle_blue_check));
        binding.animationView.pauseAnimation();
        // Avoids calling stop() on a recorder that never started, which would throw; the note is
        // marked unusable so the next tap records again.
        if (!recording || recorder == null) {
            DiagLog.logFailure("AUDIO", "none", "stop requested but nothing was recording");
            releaseRecorder();
            audioUsable = false;
            return;
        }
        try {
            // stop() throws when too little audio was captured; that lands in the catch below, and
            // finally releases the recorder either way.
            recorder.stop();
            // A stopped file counts as usable only when it has at least one byte, so a 0-byte file
            // gives false and shows the too-short toast.
            audioUsable = audioPath != null && new File(audioPath).length() > 0;
            DiagLog.writePipelineLine("AUDIO", "none", "none", "recording stopped, usable=" + audioUsable);
            if (!audioUsable) {
                UiHelper.showToast(this, getString(StringIds.msg_audio_recording_short));
            }
        } catch (Exception e) {
            audioUsable = false;
            DiagLog.logFailureWithCause("AUDIO", "none", "could not stop the recording cleanly", e);
            UiHelper.showToast(this, getString(StringIds.msg_audio_recording_failed));
        } finally {
            releaseRecorder();
        }
    }

    private void requestAudioPermission() {
        try {
            // Request code 4 identifies this prompt; onRequestPermissionsResult acts only on code
            // 3.
            androidx.core.app.ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    4
            );
        } catch (Exception e) {
            DiagLog.logFailureWithCause("AUDIO", "none", "could not request RECORD_AUDIO", e);
        }
    }

    // ---------- activity launchers ----------

    private void registerActivityLaunchers() {
        // Both launchers use the generic StartActivityForResult contract, so each callback
        // receives the raw result code and Intent.
        imageCaptureLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onCameraResult
        );

        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onGalleryResult
        );
    }

    // ---------- lifecycle ----------

    @Override
    public void onStart() {
        super.onStart();
        // Makes the window background transparent, checking getWindow() for null first.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is looked up on every resume and kept for enableNfcForegroundDispatch and
        // onPause; null means the device has no NFC, and a disabled adapter only gets a prompt to
        // enable it.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            Toast.makeText(this, "NFC is not available on this device", Toast.LENGTH_SHORT).show();
        } else if (!nfcAdapter.isEnabled()) {
            Toast.makeText(this, "Please enable NFC in your device settings.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            // Foreground dispatch may only be active while the activity is resumed, so it is
            // turned off here and a new scan tap is needed to turn it back on.
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Recorder and player hold native resources and are released before the activity is torn
        // down.
        releaseRecorder();
        if (player != null) player.release();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Tags arrive here because the dispatch PendingIntent targets this activity with
        // FLAG_ACTIVITY_SINGLE_TOP, so the running instance receives them instead of a new one.
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            // A tag that is not NDEF or has no Text record yields an empty nfcTagId, which is
            // still sent to the lookup.
            nfcTagId = readNfcTagText(Ndef.get(tag));
            // The view switches to the NFC text before the lookup, which clears the text and fills
            // it only on success; siteLocationId keeps its earlier value until then.
            setNfcScanMode(true);
            if (NetworkStateReceiver.isOnline()) {
                loadLocationByNfcTag();
            } else {
                UiHelper.showToast(this, getString(StringIds.msg_no_internet));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults[0] answers CAMERA, the first permission requestCameraPermissions asks for
        if (requestCode == 3 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showPhotoChooser();
        }
    }

    private void enableNfcForegroundDispatch() {
        // Devices without NFC have no adapter to dispatch to
        if (nfcAdapter == null) {
            Toast.makeText(this, "NFC is not available on this device", Toast.LENGTH_SHORT).show();
            return;
        }
        // On Android 12 and later a PendingIntent must state its mutability, and it has to be
        // mutable so the system can add the tag extras; older releases use FLAG_UPDATE_CURRENT
        // instead.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT
        );

        // Filters for both plain tag and NDEF discovery; the tech list argument below is null.
        IntentFilter[] intentFilters = new IntentFilter[]{
                new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),
                new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED)
        };

        nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, null);
        Toast.makeText(this, "Please scan NFC.", Toast.LENGTH_SHORT).show();
    }

    // ---------- permissions and photo chooser ----------

    private void requestCameraPermissions() {
        // The chooser opens at once only when both permissions are already granted; otherwise both
        // are requested under code 3, and onRequestPermissionsResult opens the chooser when CAMERA
        // is granted.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showPhotoChooser();
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                    3
            );
        }
    }

    // ---------- compliance location spinner ----------

    /** Populate spinner with compliance locations from API */
    private void loadComplianceLocations() {
        // Offline at startup only shows a toast: the spinner stays empty and this load, called
        // only from onCreate, is not retried.
        if (!NetworkStateReceiver.isOnline()) {
            UiHelper.showToast(this, getString(StringIds.msg_no_internet));
            return;
        }
        UiHelper.showProgress(this);
        notifyService.getComplianceLocationList().enqueue(new Callback<ArrayList<ComplianceLocations>>() {
            @Override
            public void onResponse(Call<ArrayList<ComplianceLocations>> call, Response<ArrayList<ComplianceLocations>> response) {
                try {
                    UiHelper.dismissProgress(NFCScanActivity.this);
                    if (response.isSuccessful()) {
                        ArrayList<ComplianceLocations> locations = response.body();
                        // A null or empty body leads to the non-cancelable dialog whose OK button
                        // closes the screen.
                        if (locations == null || locations.isEmpty()) {
                            DiagLog.logFailure("COMPLIANCE", "none", "server returned zero compliance locations - screen unusable");
                            showNoLocationsDialog();
                        } else {
                            // The list replaces the empty default before the spinner is built,
                            // since populateLocationSpinner and its listener index into this
                            // field.
                            complianceLocations = locations;
                            populateLocationSpinner(); // updates the spinner UI
                            DiagLog.writePipelineLine("COMPLIANCE", "none", "none", "loaded " + locations.size() + " locations");
                        }
                    } else {
                        DiagLog.logFailure("COMPLIANCE", "none", "location lookup returned http " + response.code());
                        UiHelper.showToast(NFCScanActivity.this, getString(StringIds.msg_compliance_list_failed));
                    }
                } catch (Exception e) {
                    DiagLog.logFailureWithCause("COMPLIANCE", "none", "could not read the location list", e);
                    UiHelper.showToast(NFCScanActivity.this, getString(StringIds.msg_compliance_data_read_error));
                } finally {
                    UiHelper.dismissProgress(NFCScanActivity.this);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ComplianceLocations>> call, Throwable t) {
                DiagLog.logFailureWithCause("COMPLIANCE", "none", "compliance location lookup could not reach " + ApiConfig.baseUrl + " - " + t.getClass().getSimpleName() + ": " + t.getMessage(), t);
                UiHelper.dismissProgress(NFCScanActivity.this);
                UiHelper.showToast(NFCScanActivity.this, getString(StringIds.msg_server_not_reachable, ApiConfig.baseUrl));
            }
        });
    }

    /** Update spinner with compliance locations */
    private void populateLocationSpinner() {
        Spinner spinner = binding.locationSpinner;
        ArrayList<String> items = new ArrayList<>();
        // Index 0 is a placeholder, so spinner position p maps to complianceLocations index p-1.
        items.add("Select Location"); // Default placeholder
        for (ComplianceLocations loc : complianceLocations) {
            items.add(loc.getsName());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                items
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // Optional: reset to first item (0)
        spinner.setSelection(0, false);

        // Set listener
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) return; // skip "Select Location"
                // Position 3 reads complianceLocations.get(2); choosing the placeholder again
                // returns early above and keeps the last picked location.
                int dataPosition = position - 1;
                if (dataPosition < complianceLocations.size()) {
                    ComplianceLocations selected = complianceLocations.get(dataPosition);
                    // Writes the same fields an NFC lookup writes, so whichever of the two
                    // happened last is what gets submitted.
                    siteLocationId = selected.getSiteLocationID();
                    locationName = selected.getsName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    // ---------- NFC tag handling ----------

    /** Load location by scanned NFC ID */
    private void loadLocationByNfcTag() {
        // The only caller, onNewIntent, checks connectivity before calling.
        UiHelper.showProgress(this);
        // Cleared before the request so text from an earlier scan is not shown during or after a
        // failed lookup.
        binding.nfcLocationText.setText("");
        notifyService.getLocationByNFCTAGID(nfcTagId).enqueue(new Callback<LocationByNFCIdResponse>() {
            @Override
            public void onResponse(Call<LocationByNFCIdResponse> call, Response<LocationByNFCIdResponse> response) {
                try {
                    UiHelper.dismissProgress(NFCScanActivity.this);
                    if (response.isSuccessful()) {
                        LocationByNFCIdResponse location = response.body();
                        // A success answer with a body fills both submit fields; every other
                        // outcome shows the same toast and leaves them unchanged.
                        if (location != null) {
                            binding.nfcLocationText.setText(location.getsName());
                            siteLocationId = location.getSiteLocationID();
                            locationName = location.getsName();
                        } else {
                            UiHelper.showToast(NFCScanActivity.this, "No data found for NFC.");
                        }
                    } else {
                        UiHelper.showToast(NFCScanActivity.this, "No data found for NFC.");
                    }
                } catch (Exception e) {
                    UiHelper.showToast(NFCScanActivity.this, "No data found for NFC.");
                } finally {
                    UiHelper.dismissProgress(NFCScanActivity.this);
                }
            }

            @Override
            public void onFailure(Call<LocationByNFCIdResponse> call, Throwable t) {
                UiHelper.showToast(NFCScanActivity.this, "Server not available at this moment.");
                UiHelper.dismissProgress(NFCScanActivity.this);
            }
        });
    }

    /** Toggle NFC mode */
    private void setNfcScanMode(boolean enabled) {
        // Only one of the spinner and the NFC text is visible at a time; a scan turns NFC mode on
        // and the select-location icon turns it off.
        if (enabled) {
            binding.locationSpinner.setVisibility(View.GONE);
            binding.nfcLocationText.setVisibility(View.VISIBLE);
        } else {
            binding.locationSpinner.setVisibility(View.VISIBLE);
            binding.nfcLocationText.setVisibility(View.GONE);
        }
    }

    // ---------- Compliance submission ----------

    /**
     * Submit compliance event with optional photo and audio parts
     */
    private void submitComplianceEvent() {
        UiHelper.showProgress(this);
        // The audio file is only taken when a finished recording is marked usable.
        File audioFile = null;
        if (audioUsable && audioPath != null) {
            audioFile = new File(audioPath);
        }

        // The user id comes from preferences under this key, and is sent as "0" when nothing is
        // stored.
        String userId = String.valueOf(AppPreferences.getInstance(this)
                .getInt("usersAvaillUpdateID", 0));

        HashMap<String, RequestBody> map = new HashMap<String, RequestBody>();
        // Each text field goes as a text/plain part; the location id becomes text by string
        // concatenation, so 42 is sent as "42".
        RequestBody rLocationId = RequestBody.create(MediaType.parse("text/plain"), siteLocationId + "");
        RequestBody rLocationName = RequestBody.create(MediaType.parse("text/plain"), locationName);
        RequestBody rComment = RequestBody.create(MediaType.parse("text/plain"), binding.inputField.getText().toString());
        RequestBody rUserId = RequestBody.create(MediaType.parse("text/plain"), userId);
        map.put("LocationId", rLocationId);
        map.put("LocationName", rLocationName);
        map.put("UserId", rUserId);
        map.put("comment", rComment);
        MultipartBody.Part part = null;

        // MimeTypeMap reads the extension from the photo path, so a file named x.jpg gives "jpg";
        // ImageFileType is added to the map only together with a photo.
        String extension = photoFile != null ? MimeTypeMap.getFileExtensionFromUrl(photoFile.toString()) : "";
        RequestBody imageType = RequestBody.create(MediaType.parse("text/plain"), extension + "");
        // With no photo, part stays null and is passed that way to the service call.
        if (photoFile != null) {
            RequestBody rFile = RequestBody.create(MediaType.parse("image/jpeg"), photoFile);
            part = MultipartBody.Part.createFormData(
                    "UploadPhoto",
                    photoFile.getName(),
                    rFile
            );
            map.put("ImageFileType", imageType);
        }
        MultipartBody.Part audioPart = null;
        // Checks audioUsable again along with the file length, so a missing or empty file is not
        // attached.
        if (audioUsable && audioFile != null && audioFile.length() > 0) {
            RequestBody audioFileRequest = RequestBody.create(MediaType.parse("audio/mp4"), audioFile);
            audioPart = MultipartBody.Part.createFormData("UploadAudio", audioFile.getName(), audioFileRequest);

        }
        notifyService.submitComplianceEvent(map, part, audioPart).enqueue(new Callback<SubmitVenueEventResponse>() {
            @Override
            public void onResponse(Call<SubmitVenueEventResponse> call, Response<SubmitVenueEventResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        UiHelper.dismissProgress(NFCScanActivity.this);
                        SubmitVenueEventResponse data = response.body();
                        if (data != null) {
                            // check for error on success otherwise on fail here is the line that show that message
                            String serverMsg = data.getSerror();  // may be null
                            // A null, empty or "Success" error field, in any letter case, counts
                            // as success and closes the screen; any other text is shown as the
                            // error.
                            if (serverMsg == null || serverMsg.equalsIgnoreCase("Success")
                                    || serverMsg.isEmpty()) {
                                Toast.makeText(NFCScanActivity.this, "Compliance event submitted successfully", Toast.LENGTH_SHORT).show();
                                onBackPressed();
                            } else {
                                // Technically a failure, but with HTTP 200 body
                                Toast.makeText(NFCScanActivity.this, serverMsg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(NFCScanActivity.this, "Response body is null", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // Non-2xx answers show the HTTP status code through a formatted string
                        // resource.
                        Toast.makeText(NFCScanActivity.this, getString(StringIds.str_msg_error_requestFailed_errorCode, String.valueOf(response.code())), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    DiagLog.logFailureWithCause("COMPLIANCE", "none", "could not read the compliance submit answer", e);
                    UiHelper.showToast(NFCScanActivity.this, getString(StringIds.str_msg_error_somethingWentWrong));
                } finally {
                    UiHelper.dismissProgress(NFCScanActivity.this);
                }

            }

            @Override
            public void onFailure(Call<SubmitVenueEventResponse> call, Throwable t) {
                // Transport failures such as no connection or a timeout end here, leaving all
                // entered data in place for another try.
                UiHelper.dismissProgress(NFCScanActivity.this);
                Toast.makeText(NFCScanActivity.this, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
