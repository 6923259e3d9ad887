/*
 * Lets the user choose a notification tone, register it with the server, and optionally pick a
 * custom audio file from storage. onCreate builds a fixed list of seven built-in tones for
 * SoundAdapter, restores the last chosen name and wires the custom-tone button. On API 26 and
 * later it also creates one notification channel per built-in tone, with matching ids. The adapter
 * reports picks through onAudioSelected into selectedAudioName, and the done button sends that
 * name in setNotificationSound. A 200 reply saves the choice and opens NotifyGroupActivity or
 * DashboardActivity, depending on the stored login flag. The custom tone is kept separately as a
 * URI string preference, chosen through the system document picker and checked in
 * onActivityResult.
 */
package com.evlaren.notifyme.ui.sound;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alert.DiagLog;
import app.alert.UiHelper;
import app.resources.IdIds;
import app.resources.LayoutIds;
import app.resources.RawIds;
import app.resources.StringIds;
import app.sync.NetworkStateReceiver;

import com.google.gson.Gson;
import com.evlaren.notifyme.data.source.RetrofitAPI;
import com.evlaren.notifyme.data.source.remote.request.NotificationSoundSetRequest;
import com.evlaren.notifyme.models.response.AudioModel;
import com.evlaren.notifyme.ui.dashboard.DashboardActivity;
import com.evlaren.notifyme.ui.notifyGroup.NotifyGroupActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.evlaren.notifyme.ui.sound.adapter.SoundAdapter;
import app.config.ApiConfig;
import com.evlaren.notifyme.ui.base.BaseActivity;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import app.prefs.AppPreferences;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SoundActivity extends BaseActivity implements SoundAdapter.OnAudioSelectedListener {

    private RecyclerView recyclerView;
    private SoundAdapter adapter;
    /**
     * Built-in tones shown by the adapter. Their order and channel ids must match the raw
     * resources in createNotificationChannels.
     */
    private List audioList;
    /**
     * Name of the tone to send. It starts empty, is replaced by the saved name in onCreate, and
     * then by each adapter pick.
     */
    private String selectedAudioName = "";
    private boolean loggedIn;

    /**
     * name, selectedId and selectedZone come from the launching intent and may be null. They are
     * only forwarded to NotifyGroupActivity.
     */
    String name = "";
    String selectedId = "";
    String selectedZone = "";

    /**
     * Reads the NotifyMe shared-preferences file directly rather than through AppPreferences, and
     * yields the empty string when nothing was saved.
     */
    private String loadSelectedAudioName() {
        return getSharedPreferences("NotifyMe", MODE_PRIVATE)
                .getString("SelectedAudioName", "");
    }

  private void onPickFileClicked(DialogInterface dialog, int which) {
        openFilePicker();
    }

  private void onClearCustomTone(TextView customBtn, DialogInterface dialog, int which) {
        // Clearing stores the empty string, which updateCustomToneLabel and onCustomToneClicked
        // both treat as no custom tone.
        AppPreferences.getInstance(SoundActivity.this).putString("prefCustomSoundUri", "");
        DiagLog.writePipelineLine("SOUND_CUSTOM", "none", "none", "operator cleared the custom tone - back to a built-in tone");
        updateCustomToneLabel(customBtn);
    }

  private void onCustomToneClicked(TextView customBtn, View v) {
        String existing = AppPreferences.getInstance(this).getString("prefCustomSoundUri", "");
        // A non-blank stored URI offers a choice between picking a new file and clearing the
        // current one. Otherwise the picker opens at once.
        if (existing != null && !existing.trim().isEmpty()) {
            new AlertDialog.Builder(this)
                    .setTitle(StringIds.custom_tone_choose)
                    .setMessage(StringIds.custom_tone_dialog_message)
                    .setPositiveButton(StringIds.custom_tone_pick, (dialog, which) -> onPickFileClicked(dialog, which))
                    .setNegativeButton(StringIds.custom_tone_clear, (dialog, which) -> onClearCustomTone(customBtn, dialog, which))
                    .show();
        } else {
            openFilePicker();
        }
    }

  private void openFilePicker() {
        try {
            // OPEN_DOCUMENT with the openable category returns a content URI on which
            // onActivityResult can take a lasting read grant. Request code 4201 is the value
            // onActivityResult matches.
            Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("audio/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(pick, 4201);
        } catch (Exception e) {
            DiagLog.logFailureWithCause("SOUND_CUSTOM", "none", "no file picker available on this handset", e);
            UiHelper.showToast(this, getString(StringIds.no_file_picker));
        }
    }

  private void setNotificationSound() {

        // When offline, only a toast is shown and nothing is saved.
        if (NetworkStateReceiver.isOnline()) {

            UiHelper.showProgress(SoundActivity.this);

            // A fresh Retrofit client is built on every call. The main-thread callback executor is
            // what lets the callbacks show toasts and touch the adapter directly.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor).build();
            RetrofitAPI apiService = new Retrofit.Builder()
                    .baseUrl(ApiConfig.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient)
                    .callbackExecutor(ContextCompat.getMainExecutor(SoundActivity.this))
                    .build()
                    .create(RetrofitAPI.class);

            AppPreferences sharedPreferences = AppPreferences.getInstance(SoundActivity.this);
            // A device id of 0 is sent when serviceDeviceID was never stored.
            int deviceID = sharedPreferences.getInt("serviceDeviceID", 0);
            NotificationSoundSetRequest requestJson = new NotificationSoundSetRequest(deviceID, selectedAudioName);
            Log.e("SoundActivity", "request => " + new Gson().toJson(requestJson));
            apiService.createPost(requestJson).enqueue(new retrofit2.Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    Log.e("SoundActivity", "onResponse: " + new Gson().toJson(response.body()));
                    UiHelper.dismissProgress(SoundActivity.this);
                    // Only exactly 200 counts as success. Other 2xx codes such as 201 fall through
                    // to the failure toast, and the choice is not saved locally.
                    if (response.code() == 200) {
                        Toast.makeText(SoundActivity.this, "Set Sound Successfully", Toast.LENGTH_SHORT).show();
                        // The adapter's current position and prefSelectedSound are saved only
                        // after the server accepts, which keeps local state in step with the
                        // server.
                        adapter.saveSelectedPosition(adapter.selectedPosition);
                        AppPreferences.getInstance(SoundActivity.this).putString("prefSelectedSound", selectedAudioName);
                      // When not logged in, NotifyGroupActivity is opened with performLogin and
                      // the launching intent's values; otherwise the dashboard opens. This screen
                      // is not finished in either case.
                      if (!loggedIn) {
                        Intent intent = new Intent(SoundActivity.this, NotifyGroupActivity.class);
                        intent.putExtra("performLogin", true);
                        intent.putExtra("name", name);
                        intent.putExtra("selectedZone", selectedZone);
                        intent.putExtra("selectedId", selectedId);
                        startActivity(intent);
                      } else {
                        Intent intent = new Intent(SoundActivity.this, DashboardActivity.class);
                        startActivity(intent);
                      }
                    } else {
                        Toast.makeText(SoundActivity.this, "Failure- " + response.code() + "\nmessage " + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    Log.e("SoundActivity", "Network call failed: " + t.getMessage(), t);
                    t.printStackTrace();
                    Toast.makeText(SoundActivity.this, "Network call failed: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    UiHelper.dismissProgress(SoundActivity.this);
                }
            });
        } else {
            UiHelper.showToast(this, getString(StringIds.no_internet));
        }
    }

  private void updateCustomToneLabel(TextView btn) {
        String uri = AppPreferences.getInstance(this).getString("prefCustomSoundUri", "");
        // A missing or whitespace-only URI counts as unset; for example, a stored " " shows the
        // choose label.
        btn.setText(getString((uri != null && !uri.trim().isEmpty()) ? StringIds.custom_tone_set : StringIds.custom_tone_choose));
    }

  private void setupCustomToneButton() {
        TextView btn = findViewById(IdIds.custom_tone_button);
        // Returns quietly when the layout has no custom-tone button.
        if (btn == null) {
            return;
        }
        updateCustomToneLabel(btn);
        btn.setOnClickListener(b -> onCustomToneClicked(btn, b));
    }

    public void createNotificationChannels() {
        // Channels exist only from API 26, so on older versions nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int[] soundFiles = new int[]{RawIds.soundz, RawIds.flowing, RawIds.goodnight, RawIds.dog_bark_short, RawIds.alarm, RawIds.attention, RawIds.stopit};

            for (int i = 0; i < soundFiles.length; i++) {
                // Ids are 1-based to match the AudioModel ids: index 0, with soundz, becomes
                // notifyand1 and "Channel 1".
                String channelId = "notifyand" + (i + 1);
                String channelName = "Channel " + (i + 1);
                String channelDescription = "Notification channel " + (i + 1);
                int importance = NotificationManager.IMPORTANCE_HIGH;

                Uri soundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + "raw" + "/" + soundFiles[i]);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();

                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                channel.setDescription(channelDescription);
                channel.setSound(soundUri, audioAttributes);
                channel.enableLights(true);
                channel.setLightColor(Color.YELLOW);
                channel.enableVibration(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                // Runs on every onCreate. Re-creating an existing id keeps the sound the channel
                // was first created with, so changing a tone here needs a new channel id.
                notificationManager.createNotificationChannel(channel);

                // Log channel creation for debugging
                Log.d("SoundActivity", "Created channel: " + channelId);
            }
        }
    }


    @Override
    public void onAudioSelected(String audioName) {
        selectedAudioName = audioName;
        Log.d("SoundActivity", "Selected audio: " + selectedAudioName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results for other requests, cancelled picks and empty data.
        if (requestCode != 4201 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri picked = data.getData();
        try {
            // A lasting read grant lets the saved URI be opened after restarts. If taking it
            // fails, the failure is logged and the choice still goes ahead.
            getContentResolver().takePersistableUriPermission(picked, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Exception e) {
            DiagLog.logFailureWithCause("SOUND_CUSTOM", "none", "could not take a lasting permission on " + picked + " - it may stop working after a reboot", e);
        }
        // Make sure the chosen tone can actually be opened before saving it.
        try {
            // openInputStream may return null; that case is turned into an exception so it reaches
            // the same unreadable path, without saving.
            InputStream check = getContentResolver().openInputStream(picked);
            if (check == null) {
                throw new IOException("no stream");
            }
            check.close();
        } catch (Exception e) {
            DiagLog.logFailureWithCause("SOUND_CUSTOM", "none", "chosen tone is not readable: " + picked, e);
            UiHelper.showToast(this, getString(StringIds.custom_tone_unreadable));
            return;
        }
        // Saved only after the stream has opened; the button label is then refreshed if the button
        // is present.
        AppPreferences.getInstance(SoundActivity.this).putString("prefCustomSoundUri", picked.toString());
        DiagLog.writePipelineLine("SOUND_CUSTOM", "none", "none", "operator chose a custom tone: " + picked);
        UiHelper.showToast(this, getString(StringIds.custom_tone_saved));
        TextView btn = findViewById(IdIds.custom_tone_button);
        if (btn != null) {
            updateCustomToneLabel(btn);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops preview playback after the default back handling. adapter is always set in
        // onCreate before this can run.
        adapter.stopAudio();
    }

  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.sound_activity);
        applyTopInsetPadding(findViewById(IdIds.sound_root));
        audioList = new ArrayList<>();
        Intent intent = getIntent();

        selectedZone = intent.getStringExtra("selectedZone");
        selectedId = intent.getStringExtra("selectedId");
        name = intent.getStringExtra("name");

        // Initialize your toolbar
        Toolbar toolbar = findViewById(IdIds.sound_toolbar);
        ImageView backButton = toolbar.findViewById(IdIds.toolbar_back);
        TextView doneText = findViewById(IdIds.done_text);

        setupToolbar(toolbar);

        AppPreferences pref = AppPreferences.getInstance(SoundActivity.this);
        // The login flag decides both the done label and where a successful save leads.
        loggedIn = pref.getBoolean("isLoggedIn", false);
        Log.d("NotifyGroupActivity", "Is logged in: " + loggedIn);

        if (loggedIn) {
            doneText.setText(getString(StringIds.save));
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null ) {
                    adapter.stopAudio();
                }
                finish();
            }
        });

        // Set the click listener for the done text
        doneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback stops before saving or warning. A blank selection shows a dialog
                // instead of calling the server.
                if (adapter != null ) {
                    adapter.stopAudio();
                }
                Log.v("SoundActivity", "SELCTED AUDIO NAME = " + selectedAudioName);
                if (!selectedAudioName.isBlank()) {
                    setNotificationSound();
                } else {
                    showAlertDialog(SoundActivity.this, "Select Sound", false);
                }
            }
        });


        recyclerView = findViewById(IdIds.sound_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Each entry pairs a name, a raw resource and the channel id that
        // createNotificationChannels creates for that same resource.
        audioList.add(new AudioModel("sound1", RawIds.soundz, "notifyand1")); // use unique channel ids
        audioList.add(new AudioModel("sound2", RawIds.flowing, "notifyand2"));
        audioList.add(new AudioModel("sound3", RawIds.goodnight, "notifyand3"));
        audioList.add(new AudioModel("sound4", RawIds.dog_bark_short, "notifyand4"));
        audioList.add(new AudioModel("sound5", RawIds.alarm, "notifyand5"));
        audioList.add(new AudioModel("sound6", RawIds.attention, "notifyand6"));
        audioList.add(new AudioModel("sound7", RawIds.stopit, "notifyand7"));
        Log.e("TAG", "" + audioList);

        adapter = new SoundAdapter(this, audioList, this);
        recyclerView.setAdapter(adapter);

        // Loaded after the adapter exists, so a previously saved name can be sent without picking
        // again. Channels are created last.
        selectedAudioName = loadSelectedAudioName();
        setupCustomToneButton();
        createNotificationChannels();
    }
}
