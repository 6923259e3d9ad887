package com.evlaren.notifyme.ui.diagnostics;

import app.alert.DiagLogExporter;
import app.alert.DiagUploader;
import app.alert.EnvReport;

import app.binding.TextColumnBinding;

import app.resources.LayoutIds;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.evlaren.notifyme.NotifyMeApp;
import com.evlaren.notifyme.R;
import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.ui.base.BaseActivity;

import javax.inject.Inject;

/**
 * The Dashboard's "Test diagnostics" screen: sends a test upload of the diagnostic log to the
 * server's diagnostics listener, exports the log to a file, and writes the handset's environment
 * into the log.
 */
public class TestDiagnosticsActivity extends BaseActivity {

    @Inject
    public NotifyMeService notifyMeService;
    private TextColumnBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutIds.ACTIVITY_TEST_DIAGNOSTICS);
        applyTopInsetPadding(binding.rootLayout);
        binding.toolbarInclude.titleText.setText(R.string.diag_screen_title);
        setupToolbar(binding.toolbarInclude.toolbar);
        // Injection comes before the click listeners are set, so notifyMeService is already set by
        // the time any button can use it.
        NotifyMeApp.getAppComponent().inject(this);

        binding.uploadTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runUploadTest();
            }
        });
        binding.exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runExport();
            }
        });
        binding.environmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEnvironment();
            }
        });
    }

    /** The upload blocks, so it runs off the main thread; the outcome is shown under the button. */
    private void runUploadTest() {
        binding.uploadResultText.setText(R.string.diag_working);
        // The thread is named so it can be picked out in thread dumps and logs.
        new Thread(() -> {
            DiagUploader.UploadTestResult result = DiagUploader.sendTestUpload(this, notifyMeService);
            // Views may only be touched on the main thread, so the result is posted back there.
            // The marker line is added only when the marker is non-empty.
            runOnUiThread(() -> binding.uploadResultText.setText(
                    getString(result.success ? R.string.diag_upload_ok : R.string.diag_upload_failed)
                            + "\n" + result.serverUrl + "\n" + result.message
                            + (result.marker.isEmpty() ? "" : "\n" + getString(R.string.diag_marker, result.marker))));
        }, "nm-diag-test").start();
    }

    private void runExport() {
        binding.exportResultText.setText(R.string.diag_working);
        new Thread(() -> {
            DiagLogExporter.ExportResult result = DiagLogExporter.exportDiagnostics(this);
            // On success the message line is optional and is left out when null. On failure the
            // message always follows the failure text.
            runOnUiThread(() -> binding.exportResultText.setText(result.success
                    ? getString(R.string.diag_export_saved, result.path, result.bytes, result.fileCount)
                            + (result.message == null ? "" : "\n" + result.message)
                    : getString(R.string.diag_export_failed) + "\n" + result.message));
        }, "nm-diag-export").start();
    }

    /** Writes the environment lines into the diagnostic log and shows them. */
    private void showEnvironment() {
        // The environment is written to the log before it is shown. Both run on the main thread.
        EnvReport.logEnvironment(this);
        binding.environmentResultText.setText(EnvReport.appVersion(this) + "\nconnection=" + EnvReport.networkType(this)
                + "\n" + EnvReport.notificationState(this));
    }
}
