/*
 * Drives the action step for an NFC-scanned event: it shows the event title and user details, then
 * offers three choices. The choices are close, escalate and notes. Values come from the intent
 * extras "tagValue", "nfcMachineId", "messageId" and "title", and the device id comes from
 * preferences. Close and escalate post the same NfcCallFurtherAction body to two different
 * endpoints and handle the NfcCallResponse the same way. A closeCallResponse of 1 completes the
 * CloseDraft, ends the close hold, opens the dashboard and finishes this screen. Other values end
 * the hold and open the dashboard without finishing. onResume begins a close hold for messageId,
 * and the toolbar icon ends it.
 */
package com.evlaren.notifyme.ui.NFC;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.alert.CloseHold;
import app.alert.UiHelper;
import com.evlaren.notifyme.ui.base.BaseActivity;
import app.binding.ItemCardBaseBinding;
import app.config.ApiConfig;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import app.prefs.AppPreferences;
import app.resources.IdIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.sync.NetworkStateReceiver;

import com.google.gson.Gson;
import com.evlaren.notifyme.data.source.RetrofitAPI;
import com.evlaren.notifyme.data.source.remote.request.NfcCallFurtherAction;
import com.evlaren.notifyme.data.source.remote.response.NfcCallResponse;
import com.evlaren.notifyme.ui.dashboard.DashboardActivity;
import com.evlaren.notifyme.utills.CloseDraft;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NfcActionActivity extends BaseActivity {

    ItemCardBaseBinding binding;
    TextView titleText;
    RelativeLayout closeActionLayout;
    RelativeLayout escalateActionLayout;
    RelativeLayout notesActionLayout;
    RelativeLayout actionLayout;
    TextView statusText;
    TextView deviceText;
    TextView groupText;
    /**
     * Read from the "serviceDeviceID" preference with 0 as default, and only when the intent has
     * extras, so it stays 0 otherwise.
     */
    int deviceId ;
    /**
     * These defaults hold only when the intent has no extras; otherwise getStringExtra replaces
     * them, and it returns null for a missing key.
     */
    String messageId = "" ;
    String nfcMachineId = "";
    String tagValue = "";
    String title = "" ;



    /**
     * Posts the further-action (close) request while online. The progress dialog shown here is
     * dismissed in both callbacks, so every completed call clears it.
     */
    private void requestCloseFurtherAction(int messagesId, int deviceId, String nfcMachineId, int tagValue){
        Log.e("NFCClose", "NFCCloseFurtherActionApi::" );
        if (NetworkStateReceiver.isOnline()) {
            UiHelper.showProgress(this);
            // A new Retrofit instance is built per request, using the base URL as ApiConfig holds
            // it at that moment. The main-thread callback executor lets the callbacks show toasts
            // and start activities directly.
            RetrofitAPI requestApi = new Retrofit.Builder().baseUrl(ApiConfig.getBaseUrl()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(buildHttpClient()).callbackExecutor(ContextCompat.getMainExecutor(this)).build().create(RetrofitAPI.class);

            NfcCallFurtherAction request = new NfcCallFurtherAction(messagesId, deviceId,nfcMachineId,tagValue);
            Log.e("Further_request =>", new Gson().toJson(request));
            Call<NfcCallResponse> call = requestApi.createFurtherAction(request);
            call.enqueue(new Callback<NfcCallResponse>() {
                @Override
                public void onResponse(Call<NfcCallResponse> call, Response<NfcCallResponse> response) {
                    // Dismissed before any branching, so the non-200 and null-body paths also
                    // clear the dialog.
                    UiHelper.dismissProgress(NfcActionActivity.this);
                    // Only exactly 200 is treated as success; a 201 or 204 falls to the failure
                    // toast, for example "Failure - 204".
                    if (response.code() == 200) {
                        NfcCallResponse furtherResponse = response.body();
                        if (furtherResponse != null) {
                            Log.d("NFCScan", "further_Response: " + new Gson().toJson(furtherResponse));
                            Log.d("NFCScan", "further_serror: " + furtherResponse.getSerror());
                            Log.d("NFCScan", "further_getAcknowledge: " + furtherResponse.getCloseCallResponse());
                            // Any value other than 1, such as 0, ends the hold and opens the
                            // dashboard. This activity is not finished, so it stays in the back
                            // stack and the draft is not completed.
                            if (furtherResponse.getCloseCallResponse() != 1){
                                Toast.makeText(NfcActionActivity.this, furtherResponse.getSerror(), Toast.LENGTH_SHORT).show();
                                CloseHold.endCloseHold(messageId, "action rejected by the server");
                                Intent intent = new Intent(NfcActionActivity.this, DashboardActivity.class);
                                startActivity(intent);

                            } else {
                                Toast.makeText(NfcActionActivity.this, furtherResponse.getSerror(), Toast.LENGTH_SHORT).show();
                                // The string messageId, not the parsed int sent to the server,
                                // keys both the draft and the hold.
                                CloseDraft.complete(NfcActionActivity.this, messageId, "closed with no further action");
                                CloseHold.endCloseHold(messageId,"close completed");
                                Intent intent = new Intent(NfcActionActivity.this, DashboardActivity.class);
                                startActivity(intent);
                                // Finishing here removes the action screen, so back from the
                                // dashboard does not return to a closed event.
                                finish();
                            }
                        } else {
                            // Handle error response
                            Toast.makeText(NfcActionActivity.this, "Error: Response body is null", Toast.LENGTH_SHORT).show();
                            Log.e("NFCScan", "Error: Response body is null");
                        }
                    } else {
                        // Handle error response
                        Toast.makeText(NfcActionActivity.this, "Failure - " + response.code() + "\nmessage " + response.message(), Toast.LENGTH_SHORT).show();
                        Log.e("NFCScan", "Failure - Code: " + response.code() + ", Message: " + response.message());
                    }
                }

                @Override
                public void onFailure(Call<NfcCallResponse> call, Throwable t) {
                    // Reached on network errors, timeouts (the client caps a whole call at 35
                    // seconds) or response conversion failures. The hold is left open and the
                    // screen stays, so the user can tap again.
                    Toast.makeText(NfcActionActivity.this, "onFailure", Toast.LENGTH_SHORT).show();
                    UiHelper.dismissProgress(NfcActionActivity.this);
                    Log.e("NfcActionActivity", "Error in onFailure", t);
                }
            });

        } else {
            // Offline, nothing is sent and no progress is shown, so the close hold and draft are
            // unchanged.
            UiHelper.showToast(this, getString(StringIds.NO_INTERNET_CONNECTION));
        }
    }

    /**
     * Same flow and response handling as requestCloseFurtherAction, but it calls createNfcEscalate
     * and records an escalation reason when the server accepts.
     */
    private void requestEscalate(int messagesId, int deviceId, String nfcMachineId, int tagValue){
        Log.e("tagValue_NFCEscalate =>", String.valueOf(tagValue));

        if (NetworkStateReceiver.isOnline()) {
            UiHelper.showProgress(this);
            RetrofitAPI requestApi = new Retrofit.Builder().baseUrl(ApiConfig.getBaseUrl()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(buildHttpClient()).callbackExecutor(ContextCompat.getMainExecutor(this)).build().create(RetrofitAPI.class);

            NfcCallFurtherAction request = new NfcCallFurtherAction(messagesId, deviceId,nfcMachineId,tagValue);
            Log.e("NFCEscalate_request =>", new Gson().toJson(request));
            Call<NfcCallResponse> call = requestApi.createNfcEscalate(request);
            call.enqueue(new Callback<NfcCallResponse>() {
                @Override
                public void onResponse(Call<NfcCallResponse> call, Response<NfcCallResponse> response) {
                    UiHelper.dismissProgress(NfcActionActivity.this);
                    if (response.code() == 200) {
                        NfcCallResponse furtherResponse = response.body();
                        if (furtherResponse != null) {
                            Log.d("NFCScan", "escalate_Response: " + new Gson().toJson(furtherResponse));
                            Log.d("NFCScan", "escalate_serror: " + furtherResponse.getSerror());
                            Log.d("NFCScan", "escalate_getAcknowledge: " + furtherResponse.getCloseCallResponse());
                            if (furtherResponse.getCloseCallResponse() != 1){
                                Log.e("nfc_if_esc=>", furtherResponse.getSerror().toString());
                                Toast.makeText(NfcActionActivity.this, furtherResponse.getSerror(), Toast.LENGTH_SHORT).show();
                                CloseHold.endCloseHold(messageId, "action rejected by the server");
                                Intent intent = new Intent(NfcActionActivity.this, DashboardActivity.class);
                                startActivity(intent);

                            } else {
                                Log.e("nfc_else_esc =>",  furtherResponse.getSerror());
                                // The toast and the CloseDraft.complete call share this line; the
                                // draft is completed only on this accepted branch.
                                Toast.makeText(NfcActionActivity.this, furtherResponse.getSerror(), Toast.LENGTH_SHORT).show();                               CloseDraft.complete(NfcActionActivity.this, messageId, "escalated to another responder");
                                CloseHold.endCloseHold(messageId,"call escalated");
                                Intent intent = new Intent(NfcActionActivity.this, DashboardActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // Handle error response
                            Toast.makeText(NfcActionActivity.this, "Error: Response body is null", Toast.LENGTH_SHORT).show();
                            Log.e("NFCScan", "Error: Response body is null");
                        }
                    } else {
                        // Handle error response
                        Toast.makeText(NfcActionActivity.this, "Failure - " + response.code() + "\nmessage " + response.message(), Toast.LENGTH_SHORT).show();
                        Log.e("NFCScan", "Failure - Code: " + response.code() + ", Message: " + response.message());
                    }
                }
                @Override
                public void onFailure(Call<NfcCallResponse> call, Throwable t) {
                    Toast.makeText(NfcActionActivity.this, "onFailure", Toast.LENGTH_SHORT).show();
                    UiHelper.dismissProgress(NfcActionActivity.this);
                    Log.e("NfcActionActivity", "Error in onFailure", t);
                }
            });
        } else {
            UiHelper.showToast(this, getString(StringIds.NO_INTERNET_CONNECTION));
        }
    }


    /**
     * Logs full request and response bodies. The 35-second call timeout bounds the whole exchange,
     * so a 15-second connect followed by a 25-second read is aborted even though each phase is
     * within its own limit.
     */
    private OkHttpClient buildHttpClient() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        clientBuilder.addInterceptor(loggingInterceptor);
        clientBuilder.connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .callTimeout(35, TimeUnit.SECONDS);
        return clientBuilder.build();
    }

    private void initViews() {

        titleText = binding.getRoot().findViewById(IdIds.TITLE_TEXT);

        // All extras and the device id are read inside this block. If any step throws, the catch
        // logs it and the later assignments in the block are skipped.
        if (getIntent().getExtras() != null) {
            try {
                tagValue = getIntent().getStringExtra("tagValue");
                nfcMachineId = getIntent().getStringExtra("nfcMachineId");
                messageId = getIntent().getStringExtra("messageId");
                title = getIntent().getStringExtra("title");

                titleText.setText(title);
                deviceId = AppPreferences.from(this).getInt("serviceDeviceID", 0);

            } catch (Exception e) {
                Log.e("ContentValues", "Exception: " + e);
            }
        }
        Log.e("tagValue", "NFtagValue===>" + tagValue);
        Log.e("NFmessagId", "NFmessagId===>" + messageId);
        Log.e("nfcMachineId", "nfcMachineId===>" + nfcMachineId);
        Log.e("deviceIDD", "NFdeviceIDD===>" + deviceId);

        // A non-empty "prefBaseUrl" overwrites the static ApiConfig.baseUrl before any request
        // from this screen is built.
        if (!AppPreferences.from(this).getString("prefBaseUrl", "").isEmpty()) {
            ApiConfig.baseUrl = AppPreferences.from(this).getString("prefBaseUrl", "");
        }

        binding.userNameText.setText("User Name: " + AppPreferences.from(this).getString("userName", ""));
        binding.deviceNameText.setText("Device Name: " + AppPreferences.from(this).getString("serviceDeviceName", ""));
        binding.userGroupText.setText("User Group: " + AppPreferences.from(this).getString("userGroup", ""));

        // The toolbar icon ends the close hold before finishing, unlike the Android back button,
        // which this class does not override.
        binding.toolbarInclude.iconImage.setOnClickListener(this::onCloseClicked);
        // Look up views from the binding root
        actionLayout = binding.getRoot().findViewById(IdIds.ACTION_LAYOUT);
        statusText = binding.getRoot().findViewById(IdIds.STATUS_TEXT);
        deviceText = binding.getRoot().findViewById(IdIds.DEVICE_TEXT);
        groupText = binding.getRoot().findViewById(IdIds.GROUP_TEXT);

        // Get references to action layouts
        closeActionLayout = binding.getRoot().findViewById(IdIds.CLOSE_ACTION_LAYOUT);
        escalateActionLayout = binding.getRoot().findViewById(IdIds.ESCALATE_ACTION_LAYOUT);
        notesActionLayout = binding.getRoot().findViewById(IdIds.NOTES_ACTION_LAYOUT);

        // Close sends the parsed ids. tagValue must parse as an int, because Integer.parseInt
        // throws NumberFormatException otherwise. messageId goes through UiHelper.parseIntOr with
        // 0 as its fallback argument.
        closeActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int messagesId = UiHelper.parseIntOr(messageId, 0, "nfc messageId");
                requestCloseFurtherAction(messagesId, deviceId, nfcMachineId, Integer.parseInt(tagValue));

            }
        });

        escalateActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int messagesId = UiHelper.parseIntOr(messageId, 0, "nfc messageId");
                requestEscalate(messagesId, deviceId, nfcMachineId, Integer.parseInt(tagValue));
            }
        });

        notesActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notes records a "notes" step with the tag value and opens NfcSubmit without
                // finishing, so returning resumes this screen and begins the hold again.
                CloseDraft.saveStep(NfcActionActivity.this, messageId, "notes", tagValue, null);
                Intent notesIntent = new Intent(NfcActionActivity.this, NfcSubmit.class);
                notesIntent.putExtra("tagValue", tagValue);
                notesIntent.putExtra("nfcMachineId", nfcMachineId);
                // NfcSubmit receives the message id under the key "messagesId", not "messageId".
                notesIntent.putExtra("messagesId", messageId);
                notesIntent.putExtra("title", title);
                startActivity(notesIntent);
            }
        });

    }

    private void onCloseClicked(View v) {
        CloseHold.endCloseHold(messageId, "action screen closed");
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views that are not in the generated binding are looked up by id from this root in
        // initViews.
        binding = DataBindingUtil.setContentView(this, LayoutIds.NFC_ACTION);

        applyTopInsetPadding(binding.rootLayout);

        binding.toolbarInclude.titleText.setText("Action");

        setupToolbar(binding.toolbarInclude.toolbar);

        // An exception here leaves any later views and click listeners unset, but the screen still
        // shows.
        try {
            initViews();
        } catch (Exception e) {
            Log.e("TAG", "Error initializing views", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate and each return from
        // NfcSubmit. If the intent had no extras, it runs with the default "" id.
        CloseHold.beginCloseHold(messageId);
    }
}
