package com.evlaren.notifyme.ui.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.evlaren.notifyme.BackendTest;
import com.evlaren.notifyme.R;
import com.evlaren.notifyme.service.DiagUploadWorker;
import com.evlaren.notifyme.ui.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import app.alert.DiagLog;
import app.alert.DiagLogExporter;
import app.alert.DiagUploader;
import app.resources.IdIds;
import notifyme.stub.State;

/**
 * Log viewer, upload test, export and the periodic upload worker, run against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest extends BackendTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void fromTheDashboardTheViewerShowsTheLogAndTheUploadTestReportsWhatReachedTheServerOrThatItIsDown() {
        // nanoTime makes each line unique, so a match cannot come from another test's log.
        String line = logAndWait("viewer line " + System.nanoTime());
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // address_text opens the log viewer dialog.
        dashboard.findViewById(IdIds.address_text).performClick();
        assertTrue(shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(line));

        dashboard.findViewById(IdIds.note_name_panel).performClick();
        Intent tile = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(TestDiagnosticsActivity.class.getName(), tile.getComponent().getClassName());
        TestDiagnosticsActivity screen = Robolectric.buildActivity(TestDiagnosticsActivity.class, tile).setup().get();
        TextView result = screen.findViewById(IdIds.text_column_second_label);

        screen.findViewById(IdIds.text_column_first_label).performClick();
        // The report ends with a DIAGTEST- marker. The first uploaded line starts with the same
        // marker, which ties the screen's report to the upload the server received.
        waitFor(() -> result.getText().toString().contains("DIAGTEST-"));
        String shown = result.getText().toString();
        // The marker runs from DIAGTEST- to the end of the shown text.
        String marker = shown.substring(shown.indexOf("DIAGTEST-"));
        assertTrue(shown.startsWith(screen.getString(R.string.diag_upload_ok)));
        assertTrue(stub.state().diagUploads.stream().anyMatch(u -> u.lines.get(0).startsWith(marker)
                && u.lines.stream().anyMatch(l -> l.endsWith(line))));

        // With the server stopped, the same button must report failure.
        stub.stop();
        screen.findViewById(IdIds.text_column_first_label).performClick();
        waitFor(() -> result.getText().toString().startsWith(screen.getString(R.string.diag_upload_failed)));
    }

    @Test
    public void theExportWritesTheLogIntoItsFile() throws Exception {
        String line = logAndWait("export line " + System.nanoTime());
        TestDiagnosticsActivity screen = Robolectric.buildActivity(TestDiagnosticsActivity.class).setup().get();
        TextView result = screen.findViewById(IdIds.text_column_fourth_label);

        screen.findViewById(IdIds.text_column_third_label).performClick();
        waitFor(() -> result.getText().toString().startsWith("Saved"));

        // Robolectric has no MediaStore, so the export takes its last resort, app storage.
        File[] files = new File(app.getExternalFilesDir(null), "export").listFiles();
        // Exactly one export file, and the screen names its path.
        assertEquals(1, files.length);
        assertTrue(result.getText().toString().contains(files[0].getPath()));
        assertTrue(new String(Files.readAllBytes(files[0].toPath())).contains(line));
    }

    @Test
    public void aPeriodicUploadRunSendsTheQueuedLinesAndTheNextRunOnlyNewerOnes() throws Exception {
        String first = logAndWait("first queued line " + System.nanoTime());
        runUploadWorker();
        assertTrue(linesSentSince(0).stream().anyMatch(l -> l.endsWith(first)));

        // Uploads before this index belong to the first run. The second run must send the new line
        // and must not repeat the first.
        int before = stub.state().diagUploads.size();
        String second = logAndWait("second queued line " + System.nanoTime() + " " + "x".repeat(200));
        runUploadWorker();
        List<String> newer = linesSentSince(before);
        assertTrue(newer.stream().anyMatch(l -> l.endsWith(second)));
        assertFalse(newer.stream().anyMatch(l -> l.endsWith(first)));
    }

    /** DiagLog writes on its own thread: wait until the line is in the file. */
    private String logAndWait(String detail) {
        DiagLog.writePipelineLine("H7_TEST", null, null, detail);
        // 1 << 20 reads the last 1 MiB of the log.
        waitFor(() -> DiagLogExporter.readTail(app, 1 << 20).contains(detail));
        return detail;
    }

    /** One run of the periodic job, with the worker made as WorkManager makes it. */
    private void runUploadWorker() throws Exception {
        // The five minutes the uploader keeps between runs have passed.
        Field last = DiagUploader.class.getDeclaredField("lastAttemptMillis");
        last.setAccessible(true);
        last.setLong(null, 0L);
        // Built by hand with empty input and a single-thread executor; the default factory then
        // makes the worker.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Executors.newSingleThreadExecutor(), null,
                WorkerFactory.getDefaultWorkerFactory(), null, null);
        Worker worker = (Worker) WorkerFactory.getDefaultWorkerFactory()
                .createWorkerWithDefaultFallback(app, DiagUploadWorker.class.getName(), params);
        // doWork runs on this thread, and a run whose upload reaches the server reports success.
        assertEquals(ListenableWorker.Result.success(), worker.doWork());
    }

    private List<String> linesSentSince(int upload) {
        List<String> lines = new ArrayList<>();
        for (State.DiagUpload u : stub.state().diagUploads.subList(upload, stub.state().diagUploads.size())) {
            lines.addAll(u.lines);
        }
        return lines;
    }
}
