/*
 * Presents three assessment choices for an NFC event and hands the chosen one to
 * NfcActionActivity. It reads the machine id, message id, title and a numeric acknowledge response
 * from the intent. It then begins a close hold and records an "assessment" CloseDraft step.
 * Tapping a choice records an "action" step with that layout's view tag, then starts
 * NfcActionActivity with the tag as "tagValue" plus the same ids and title. Back ends the hold and
 * returns to the dashboard.
 */
package com.evlaren.notifyme.ui.NFC;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.alert.CloseHold;
import app.alert.DiagLog;
import app.alert.UiHelper;
import com.evlaren.notifyme.ui.base.BaseActivity;
import app.binding.ToolbarContentBinding;
import app.config.ApiConfig;
import app.prefs.AppPreferences;
import app.resources.IdIds;
import app.resources.LayoutIds;

import com.evlaren.notifyme.ui.dashboard.DashboardActivity;
import com.evlaren.notifyme.utills.CloseDraft;

public class NfcAssessmentActivity extends BaseActivity {

    ToolbarContentBinding binding;
    TextView titleText;
    RelativeLayout firstActionLayout;
    RelativeLayout secondActionLayout;
    RelativeLayout thirdActionLayout;
    RelativeLayout actionLayout;
    TextView statusText;
    TextView deviceText;
    TextView groupText;
    int selectedOption = 1;
    int acknowledgeCode;
    String messageId = "" ;
    String title = "" ;
    String nfcMachineId = "" ;

    /**
     * Expects titleText to be set already; onCreate looks it up before calling this.
     */
    private void initViews() {
        if (getIntent().getExtras() != null) {
            try {
                nfcMachineId = getIntent().getStringExtra("nfcMachineId");
                messageId = getIntent().getStringExtra("messageId");
                title = getIntent().getStringExtra("title");

                titleText.setText(title);
                Log.d("Assessment-nfcMachineId", "nfcMachineId:: "+nfcMachineId);
                Log.d("Assessment-title", "title:: "+title);

            } catch (Exception e) {
                Log.e("ContentValues", "Exception: " + e);
            }
        }


        // Get the acknowledge response from intent
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("acknowledgeResponse")) {
            // The extra arrives as a String and is parsed with 0 as the fallback argument; in the
            // shown code the parsed value is only logged.
            acknowledgeCode = UiHelper.parseIntOr(intent.getStringExtra("acknowledgeResponse"), 0, "acknowledgeResponse");
            Log.d("NfcAssessmentActivity", "acknowledgeResponse:: " + acknowledgeCode);
        }


        if (!AppPreferences.from(this).getString("prefBaseUrl", "").isEmpty())
            ApiConfig.baseUrl = AppPreferences.from(this).getString("prefBaseUrl", "");

        binding.userNameText.setText("User Name: "+AppPreferences.from(this).getString("userName", ""));
        binding.deviceNameText.setText("Device Name: "+AppPreferences.from(this).getString("serviceDeviceName", ""));
        binding.userGroupText.setText("User Group: "+AppPreferences.from(this).getString("userGroup", ""));

        // Set back button click listener
        binding.toolbar.iconImage.setOnClickListener(this::onBackClicked);

        // Initialize action layout views and set up click listeners
        actionLayout = binding.getRoot().findViewById(IdIds.ACTION_LAYOUT);
        statusText = binding.getRoot().findViewById(IdIds.STATUS_TEXT);
        deviceText = binding.getRoot().findViewById(IdIds.DEVICE_TEXT);
        groupText = binding.getRoot().findViewById(IdIds.GROUP_TEXT);
        firstActionLayout = binding.getRoot().findViewById(IdIds.FIRST_ACTION_LAYOUT);
        secondActionLayout = binding.getRoot().findViewById(IdIds.SECOND_ACTION_LAYOUT);
        thirdActionLayout = binding.getRoot().findViewById(IdIds.THIRD_ACTION_LAYOUT);
        // Runs once per creation. onResume begins the same hold again right after, because
        // onResume always follows onCreate.
        CloseHold.beginCloseHold(messageId);
        CloseDraft.saveStep(this, messageId, "assessment", null, null);

        firstActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view tag set on the layout is both the recorded action and the tagValue that
                // NfcActionActivity later parses with Integer.parseInt, so each tag must be
                // numeric text.
                closeDraftWithAction(firstActionLayout.getTag().toString());
                Intent intent = new Intent(NfcAssessmentActivity.this, NfcActionActivity.class);
                intent.putExtra("tagValue", firstActionLayout.getTag().toString());
                intent.putExtra("nfcMachineId", nfcMachineId);
                intent.putExtra("messageId", messageId);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });

        secondActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NfcAssessmentActivity.this, NfcActionActivity.class);
                // Building the intent before recording the step makes no difference; each handler
                // records the draft before startActivity. None of the handlers finish this screen,
                // so back from the action screen returns here.
                closeDraftWithAction(secondActionLayout.getTag().toString());
                intent.putExtra("tagValue", secondActionLayout.getTag().toString());
                intent.putExtra("nfcMachineId", nfcMachineId);
                intent.putExtra("messageId", messageId);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });

        thirdActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NfcAssessmentActivity.this, NfcActionActivity.class);
                closeDraftWithAction(thirdActionLayout.getTag().toString());
                intent.putExtra("tagValue", thirdActionLayout.getTag().toString());
                intent.putExtra("nfcMachineId", nfcMachineId);
                intent.putExtra("messageId", messageId);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });

    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Records the chosen tag as the draft's "action" step and writes a matching CLOSE_DRAFT line
     * to the diagnostic pipeline log under the message id.
     */
    private void closeDraftWithAction(String tagValue) {
        CloseDraft.saveStep(this, messageId, "action", tagValue, null);
        DiagLog.writePipelineLine("CLOSE_DRAFT", messageId, "none", "assessment recorded (" + tagValue + ")");
    }

    /**
     * Ends the hold first, then lets the default back handling run. It then opens the dashboard
     * with CLEAR_TOP and SINGLE_TOP, so an existing dashboard instance is brought forward and the
     * activities above it are cleared.
     */
    @Override
    public void onBackPressed() {
        CloseHold.endCloseHold(messageId, "assessment screen left by back");
        super.onBackPressed();

        Intent intent = new Intent(this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, LayoutIds.NFC_ASSESSMENT);

        // Padding the content layout by the top inset keeps it below the status bar area.
        applyTopInsetPadding(binding.contentLayout);

        binding.toolbar.titleText.setText("Event");

        setupToolbar(binding.toolbar.toolbar);

        // Looked up here, before initViews, so that setting the title from the extras has a view
        // to write to.
        titleText = binding.getRoot().findViewById(IdIds.TITLE_TEXT);

        try {
            initViews();
        } catch (Exception e) {
            Log.e("TAG", "Error initializing views", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-begins the hold each time the screen returns to the foreground, for example after the
        // user comes back from NfcActionActivity.
        CloseHold.beginCloseHold(messageId);
    }
}
