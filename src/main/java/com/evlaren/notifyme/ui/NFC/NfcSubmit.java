/*
 * Lets the operator type closing notes for a call named by intent extras, then sends them to the
 * server as one close-and-comment request. setupViews reads the extras, restores any saved draft
 * for the message, saves the draft on every edit and wires the submit button to sendCloseComment.
 * CloseHold is begun in setupViews and again on each resume. It is ended on close, on back and on
 * every outcome of a sent request. The draft is cleared only when the server reports the close as
 * accepted. The messageId string keys both the hold and the draft, so it must be read from the
 * intent before either is touched.
 */
package com.evlaren.notifyme.ui.NFC;

import app.alert.CloseHold;
import app.alert.DiagLog;
import app.alert.UiHelper;
import app.binding.RelativeFormBinding;
import app.resources.IdIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.sync.NetworkStateReceiver;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.evlaren.notifyme.ui.base.BaseActivity;

import com.google.gson.Gson;
import com.evlaren.notifyme.data.source.RetrofitAPI;
import com.evlaren.notifyme.data.source.remote.request.NfcCallCloseCommentRequest;
import com.evlaren.notifyme.data.source.remote.response.NfcCallResponse;
import com.evlaren.notifyme.ui.dashboard.DashboardActivity;
import com.evlaren.notifyme.utills.CloseDraft;

import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.prefs.AppPreferences;

import app.config.ApiConfig;

public class NfcSubmit extends BaseActivity {

    TextView titleView;
    /**
     * Read from the "serviceDeviceID" preference in setupViews; it stays 0 when that preference
     * was never stored.
     */
    int deviceId;
    EditText commentField;
    RelativeFormBinding binding;
    RelativeLayout submitLayout;
    RelativeLayout draftLayout;
    /**
     * These empty defaults last only when the intent has no extras at all; getStringExtra replaces
     * them with null for any key the intent lacks.
     */
    String pendingKey = "";
    String pendingStatus = "";
    String messageId = "";
    String nfcMachineId = "";
    String comment = "";
    String tagValue = "";
    String title = "";

    /**
     * The request is sent only when online; offline it shows a toast and returns without ending
     * the close hold. Every branch of the callback below does end the hold.
     */
    private void sendCloseComment(int messagesId, int serviceDeviceID, String nfcMachineId, int nfcId, String comment) {

        if (NetworkStateReceiver.isOnline()) {
            UiHelper.showProgress(NfcSubmit.this);
            // A new Retrofit instance and OkHttp client are built on each submit. The callback
            // executor is the activity's main executor, so the callbacks may show toasts and start
            // activities directly.
            RetrofitAPI api = new Retrofit.
                    Builder()
                    .baseUrl(ApiConfig.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                    .client(buildHttpClient())
                    .callbackExecutor(ContextCompat.getMainExecutor(NfcSubmit.this))
                    .build()
                    .create(RetrofitAPI.class);


            NfcCallCloseCommentRequest request = new
                    NfcCallCloseCommentRequest(messagesId,serviceDeviceID,nfcMachineId,nfcId,comment);

            // The request is logged as JSON before it is sent, so the log holds the ids and
            // comment even if the call never completes.
            DiagLog.writePipelineLine("CloseComment_request =>", "none", "none",
                    new Gson().toJson(request));

            Call<NfcCallResponse> call = api.createNFCCloseAndComment(request);

            call.enqueue(new Callback<>() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    Toast.makeText(NfcSubmit.this, "onFailure", Toast.LENGTH_SHORT).show();
                    UiHelper.dismissProgress(NfcSubmit.this);
                    CloseHold.endCloseHold(messageId, "close could not reach the server");
                    DiagLog.logFailureWithCause("NfcSubmitActivity", "none",
                            "Error in onFailure", t);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    UiHelper.dismissProgress(NfcSubmit.this);

                    // Only exactly 200 reaches the body checks. Any other code, including another
                    // 2xx such as 201, takes the last branch and shows "Failure - 201".
                    if(response.code()==200){
                        NfcCallResponse responseData = (NfcCallResponse) response.body();

                        if (responseData != null) {
                            DiagLog.writePipelineLine("NFCScan", "none", "none", String.format("close_Response: %s", new Gson().toJson(responseData)));
                            DiagLog.writePipelineLine("NFCScan", "none", "none", String.format("close_serror: %s",responseData.getSerror()));
                            DiagLog.writePipelineLine("NFCScan", "none", "none", String.format("close_getAcknowledge: %s",responseData.getCloseCallResponse()));
                            // A value of 1 means the close was accepted. Any other value is
                            // treated as a rejection, and the draft is kept so the typed notes
                            // survive a retry.
                            if(responseData.getCloseCallResponse()==1){
                                Toast.makeText(NfcSubmit.this, responseData.getSerror(),Toast.LENGTH_SHORT).show();
                                // the server has accepted the close, so the saved notes can be discarded.
                                CloseDraft.clear(NfcSubmit.this, messageId, "close accepted by the server");
                                CloseHold.endCloseHold(messageId, "close submitted");
                                // The dashboard is opened and this screen finished, so back from
                                // the dashboard does not return to an already-submitted close.
                                Intent intent = new Intent(NfcSubmit.this, DashboardActivity.class);
                                startActivity(intent);
                                finish();
                            }else{
                                // the server refused this close; log it and keep the draft.
                                Toast.makeText(NfcSubmit.this, responseData.getSerror(),Toast.LENGTH_SHORT).show();
                                DiagLog.logFailure("CLOSE_SUBMIT", messageId, "server rejected the close - keeping the draft so the notes are not lost");
                                CloseHold.endCloseHold(messageId, "close rejected by the server");
                            }
                        } else {
                            Toast.makeText(NfcSubmit.this, "Error: Response body is null", Toast.LENGTH_SHORT).show();
                            DiagLog.writePipelineLine("NFCScan", "none", "none", "Error: Response body is null");
                            CloseHold.endCloseHold(messageId, "close answered with no body");
                        }
                    }else{
                        Toast.makeText(NfcSubmit.this, "Failure - " + response.code() + "\nmessage " + response.message(), Toast.LENGTH_SHORT).show();
                        DiagLog.writePipelineLine("NFCScan", "none", "none", "Failure - Code: " + response.code() + ", Message: " + response.message());
                        CloseHold.endCloseHold(messageId, "close failed with http " + response.code());
                    }

                }
            });

        } else {
            UiHelper.showToast(this, getString(StringIds.noNetwork));
        }
    }

    /**
     * Logs full request and response bodies. Connect, read and write each have their own limit
     * (15, 30 and 20 seconds), and the 35-second call timeout caps the whole exchange even when no
     * single phase reaches its own limit.
     */
    private OkHttpClient buildHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();


        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);

        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(20,TimeUnit.SECONDS);
        builder.callTimeout(35,TimeUnit.SECONDS);

        return builder.build();
    }

    private void setupViews() {

        // The extras are read inside a try, so a bad color string only logs the exception. The
        // title text is set before the color is parsed, so the title still shows when the color
        // fails.
        if (getIntent().getExtras() != null) {
            try {
                tagValue = getIntent().getStringExtra("tagValue");
                nfcMachineId = getIntent().getStringExtra("nfcMachineId");
                messageId = getIntent().getStringExtra("messagesId");
                title = getIntent().getStringExtra("title");

                titleView.setText(title);
                titleView.setTextColor(Color.parseColor(getIntent().getStringExtra("color")));
            } catch (Exception e) {
                DiagLog.writePipelineLine("ContentValues", "none", "none", String.format("Exception: %s", e));
            }
        }

        // A stored base URL overwrites the global ApiConfig.baseUrl for every later request. An
        // empty preference leaves the current value in place.
        if (!AppPreferences.getInstance(this).getString("prefBaseUrl", "").isEmpty()){
            ApiConfig.baseUrl = AppPreferences.getInstance(this).getString("prefBaseUrl", "");

        }

        binding.userNameText.setText("User Name: " + AppPreferences.getInstance(this).getString("userName", ""));

        binding.deviceNameText.setText("Device Name: " + AppPreferences.getInstance(this).getString("serviceDeviceName", ""));


        binding.userGroupText.setText("User Group: " + AppPreferences.getInstance(this).getString("userGroup", ""));

        deviceId = AppPreferences.getInstance(this).getInt("serviceDeviceID", 0);

        binding.customToolBar.iconImage.setOnClickListener(this::onCloseClicked);

        DiagLog.writePipelineLine("ContentValues", "none", "none", String.format("tagValue: %s", tagValue));
        DiagLog.writePipelineLine("ContentValues", "none", "none", String.format("nfcMachineId: %s", nfcMachineId));
        DiagLog.writePipelineLine("ContentValues", "none", "none", String.format("messagesId: %s", messageId));
        DiagLog.writePipelineLine("ContentValues", "none", "none", String.format("title: %s", title));

        DiagLog.writePipelineLine("ContentValues", "none", "none", String.format("deviceIDD: %s", deviceId));

        // These three views are looked up by id from the binding root rather than through binding
        // fields.
        submitLayout = binding.getRoot().findViewById(IdIds.submitLayout);
        draftLayout = binding.getRoot().findViewById(IdIds.draftLayout);
        commentField = binding.getRoot().findViewById(IdIds.commentField);

        // mark the call as held, put back any notes from a saved draft, and keep saving
        // the notes as they are typed.
        CloseHold.beginCloseHold(messageId);

        // The draft is keyed by messageId. A null result or one without notes leaves the field
        // empty.
        CloseDraft.Draft restored = CloseDraft.load(this, messageId);

        if (restored != null && restored.hasNotes()) {
            commentField.setText(restored.comment);
            // Places the cursor after the restored text so typing continues at its end.
            commentField.setSelection(commentField.getText().length());

            DiagLog.writePipelineLine("CLOSE_DRAFT", messageId, "none",
                    "restored notes the operator had already typed (" + restored.noteLength() + " characters)");
        }

        // Runs after the restore whether or not notes came back. It passes null for the comment,
        // unlike the watcher below, which always passes a string.
        CloseDraft.save(this, messageId, "notes", tagValue, null);

        // The watcher is added after the restore, so setting the restored text above does not
        // trigger a save.
        commentField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every edit saves the whole current text under the same message id; a null Editable
            // is saved as an empty string.
            public void afterTextChanged(Editable s) {
                CloseDraft.save(NfcSubmit.this, messageId, "notes", tagValue,
                        s == null ? "" : s.toString());
            }
        });


        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, so notes of only spaces count as empty and are refused with
                // a toast.
                comment = commentField.getText().toString().trim();

                DiagLog.writePipelineLine("CLOSE_SUBMIT", messageId, "none",
                        "submitting close with " + comment.length() + " characters of notes");

                if (!comment.isEmpty()) {
                    // Both the message id and the tag value are parsed with 0 as the fallback
                    // value handed to parseIntOr. The device id comes from preferences and the
                    // machine id is sent as the raw string.
                    sendCloseComment(UiHelper.parseIntOr(messageId, 0, "nfc messageId"), deviceId, nfcMachineId, UiHelper.parseIntOr(tagValue, 0, "scanned nfc tag value"), comment);
                } else {
                    Toast.makeText(view.getContext(), "Please enter a comment", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Ends the hold before finishing, so leaving through the toolbar icon does not leave the call
     * marked as held.
     */
    private void onCloseClicked(View view) {
        CloseHold.endCloseHold(messageId, "notes screen closed");
        finish();
    }

    @Override
    public void onBackPressed() {
        // Same as the toolbar close, but for the system back action; the hold ends before the
        // default back handling runs.
        CloseHold.endCloseHold(messageId, "notes screen left by back");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, LayoutIds.nfcSubmit);
        applyTopInsetPadding(binding.rootLayout);

        binding.customToolBar.titleText.setText("Event");

        setupToolbar(binding.customToolBar.toolbar);

        // titleView is looked up before setupViews, because setupViews writes the title into it.
        titleView = binding.getRoot().findViewById(IdIds.titleView);
        // Any exception thrown while setting up the views is logged, and the activity stays open
        // with whatever was set up before the failure.
        try {
            setupViews();
        } catch (Exception e) {
            DiagLog.logFailureWithCause("TAG", "none",
                    "Error initializing views", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch this follows the call in setupViews, so beginCloseHold runs twice for
        // the same message id. Returning to the screen marks the call held again after a hold
        // ended elsewhere.
        CloseHold.beginCloseHold(messageId);
    }
}
