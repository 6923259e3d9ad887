/*
 * Schedules and runs a periodic WorkManager job that flushes the diagnostic file.
 * scheduleDiagUpload enqueues a network-constrained periodic request under a fixed unique name.
 * Each run, doWork fills the service field from the app component and then hands it to
 * DiagUploader.uploadIfDue. Failures in both paths are logged instead of thrown.
 */
package com.evlaren.notifyme.service;

import app.alert.DiagLog;
import app.alert.DiagUploader;

import android.content.Context;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.evlaren.notifyme.NotifyMeApp;
import com.evlaren.notifyme.communicator.NotifyMeService;

import java.util.concurrent.TimeUnit;

/**
 * Periodic background flush of the diagnostic file, run by WorkManager every fifteen
 * minutes while the handset has a network connection.
 */
public class DiagUploadWorker extends Worker {

    /**
     * Fifteen minutes is WorkManager's minimum periodic interval, so this runs as often as the
     * library allows.
     */
    private static final long INTERVAL_MINUTES = 15;

    private static final String WORK_NAME = "nm-diag-upload-periodic";

    /** Filled in by the app component's inject call in {@link #doWork}. */
    public NotifyMeService service;

    public DiagUploadWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void scheduleDiagUpload(Context context) {
        try {
            Constraints c = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

            PeriodicWorkRequest req = new PeriodicWorkRequest.Builder(DiagUploadWorker.class,
                    INTERVAL_MINUTES, TimeUnit.MINUTES)
                .setConstraints(c)
                .build();
            WorkManager
                .getInstance(context)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.UPDATE, req);
            DiagLog.writePipelineLine("DIAG_UPLOAD_SCHEDULE", "none",
                    "none", "periodic flush every " + INTERVAL_MINUTES + "m when connected");
        } catch (Exception e) {
            DiagLog.logFailureWithCause("DIAG_UPLOAD_SCHEDULE", "none",
                    "could not schedule periodic flush", e);
        }
    }

    @Override
    public Result doWork() {
        try {
            NotifyMeApp app = NotifyMeApp.getInstance();
            // Without the app or its component the service field cannot be filled, so the run ends
            // early and nothing is uploaded.
            if (app == null || app.getAppComponent() == null) {
                return Result.success();
            }
            // This must run before uploadIfDue, because it is what sets the service field passed
            // there.
            app.getAppComponent().inject(this);
            DiagUploader.uploadIfDue(getApplicationContext(), service);
        } catch (Exception e) {
            Log.w("NM/DIAGUP", "periodic diagnostic flush failed: " + e);
        }
        // Success is returned even after a caught failure, so WorkManager does not retry with
        // backoff and the next period simply tries again.
        return Result.success();
    }
}
