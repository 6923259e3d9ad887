package app.alert;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.data.source.remote.request.DiagUploadRequest;
import com.evlaren.notifyme.data.source.remote.response.DiagUploadResponse;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import app.sync.NetworkStateReceiver;

import okhttp3.HttpUrl;

import retrofit2.Response;

import app.prefs.AppPreferences;

import app.config.ApiConfig;

/**
 * Ships the handset's on-device diagnostic log ({@code nm-diag-*.log}) to the site server over HTTP in
 * bounded chunks, resuming from the last byte the server stored.
 *
 * <p>A chunk counts as uploaded only when the server replies that it stored it; an HTTP 2xx alone is not
 * enough.
 */
public abstract class DiagUploader {

    /** Wall-clock start of the last upload attempt; attempts are at least five minutes apart. */
    private static volatile long lastAttemptMillis;

    /** Last successful upload, so the screen can show whether this handset has reported. */
    private static volatile long lastUploadMillis;


    /** Status of the most recent tick's outcome, drained by {@link #reportPendingStatus()}. */
    private static volatile String pendingInfo;
    /** Status of the most recent tick's error, drained by {@link #reportPendingStatus()}. */
    private static volatile String pendingError;

    /** Upload batches completed so far, stamped into each info line. */
    private static int batchCount;

    /** Serial worker that runs one upload at a time off the caller's thread. */
    private static final ExecutorService uploadExecutor =
            Executors.newSingleThreadExecutor(DiagUploader::newUploadThread);

    /** True while an upload is running, so an overlapping call is skipped. */
    private static final AtomicBoolean uploadRunning = new AtomicBoolean(false);

    /** <b>Blocking</b> - call off the main thread. */
    @WorkerThread
    private static void uploadPendingDiag(@NonNull Context context, @NonNull NotifyMeService service) {
        // Collected locally and published once in the finally block.
        String lastInfo = null;
        String lastError = null;
        try {
            // Only today's log is considered current for upload purposes.
            File file = todaysDiagFile(context);
            if (file == null || !file.exists()) {
                return;
            }

            AppPreferences prefs = AppPreferences.getInstance(context);
            // Resume from the last uploaded byte. The file name is remembered too, so a handset whose
            // clock crossed midnight still finishes yesterday's file before starting on today's.
            String fileName = prefs.getString("diagUploadFile", "");
            // The offset is a byte position in the remembered file, not a character count.
            long offset = prefs.getInt("diagUploadOffset", 0);
            File source = file;
            boolean backfilling = false;
            // Only a plain file NAME (no separators) is trusted as a recall target: a stored name is
            // read straight back off disk, so it must not be allowed to escape the diag directory.
            boolean plainName = !fileName.isEmpty() && fileName.indexOf('/') < 0 && fileName.indexOf('\\') < 0;
            // A remembered name equal to today's file keeps its offset; every other case resets or
            // switches files below.
            if (plainName && !fileName.equals(file.getName())) {
                File previous = new File(file.getParentFile(), fileName);
                // A previous day's file is chosen only while it still has unsent bytes; the stored
                // offset then applies to it.
                if (previous.exists() && offset < previous.length()) {
                    source = previous;
                    backfilling = true;
                } else {
                    // The remembered file is gone or already fully shipped - restart today.
                    offset = 0;
                }
            } else if (!fileName.equals(file.getName())) {
                // No usable remembered file - start today's from the beginning.
                offset = 0;
            }
            if (offset > source.length()) {
                offset = 0;        // file truncated/rotated underneath us - start over
            }

            // Smallest amount worth an HTTP round trip; a previous-day file is always finished.
            if (!backfilling && source.length() - offset < 200) {
                return;
            }

            // Bounded read so an enormous backlog cannot exhaust memory.
            String body = readFromOffset(source, offset);
            if (body == null || body.isEmpty()) {
                return;
            }

            String handset = prefs.getString("serviceDeviceName", "unknown");
            int deviceId = prefs.getInt("serviceDeviceID", 0);
            int userId = prefs.getInt("usersAvaillUpdateID", 0);
            // No server address configured: nothing to do.
            String serverUrl = getUploadUrl();
            if (serverUrl == null) {
                return;
            }
            long tickStart = SystemClock.elapsedRealtime();
            int batches = 0;
            long bytesSent = 0;
            long cursor = 0;
            // Three limits per tick: end of body, 50 posts and 240 s of elapsed realtime. 50 posts
            // of 4000 chars is 200,000, the same as the read cap.
            while (cursor < body.length()
                    && batches < 50
                    && SystemClock.elapsedRealtime() - tickStart < 240_000L) {
                // Cut at the last newline before the cap so no log line is split across two requests,
                // unless that would leave nothing to send this round (one line longer than the cap), in
                // which case there is no newline worth preferring.
                int windowEnd = (int) Math.min(body.length(), cursor + 4000);
                int newline = body.lastIndexOf('\n', windowEnd - 1);
                // With cursor 0 and the last newline at 3,950, the slice is 0..3,951; with no
                // newline after cursor, the cut is at exactly 4000 chars.
                int sliceEnd = (newline > cursor) ? newline + 1 : windowEnd;
                String chunk = body.substring((int) cursor, sliceEnd);
                DiagUploadRequest payload = new DiagUploadRequest(handset, chunk, "MOBILE_DIAG", nowTimestamp(),
                        deviceId, userId);
                // execute() is synchronous, so each post blocks this worker thread.
                Response<DiagUploadResponse> resp = service.postDiag(serverUrl, payload).execute();
                DiagUploadResponse reply = resp.body();

                // Only a reply confirming the chunk was stored counts as progress.
                if (!resp.isSuccessful() || reply == null || !reply.isStored()) {
                    // Leave the offset where it was; the next tick re-sends this chunk from scratch.
                    String why = (reply == null) ? "no response body"
                            : reply.isUnrecognised()
                                    ? "response carried no 'stored' field - this is not the diagnostics listener"
                                    : "stored=false: " + reply.getDetail();
                    Log.w("NM/DIAGUP", "sink did not store diagnostics, http " + resp.code()
                            + " - " + why + " - will retry");
                    lastError = "sink did not store: http " + resp.code() + " - " + why
                            + " (offset held at " + offset + ", will retry)";
                    // Chunks stored before this failure still count; only the unconfirmed
                    // remainder is sent again.
                    break;
                }
                cursor = sliceEnd;
                lastUploadMillis = System.currentTimeMillis();
                // Only count what the server stored, in the same units the offset is kept in.
                bytesSent += utf8Length(chunk);
                batches++;
            }

            // cursor > 0 means at least one chunk was stored. The source name is saved so that a
            // partly shipped previous-day file is resumed.
            if (cursor > 0) {
                long newOffset = offset + bytesSent;
                prefs.putString("diagUploadFile", source.getName());
                prefs.putInt("diagUploadOffset", (int) newOffset);

                // What is left of the file being shipped, plus today's file when finishing a previous day.
                long backlog = source.length() - newOffset;
                if (backfilling) {
                    backlog += file.length();
                }
                lastInfo = "batch=" + (++batchCount) + " bytes " + offset + "-" + newOffset
                        + " in " + batches + " post(s) to " + serverUrl
                        + (backfilling ? " from " + source.getName() + " (previous day)" : "")
                        + ", backlog " + backlog + " bytes";
            }
        } catch (Exception e) {
            Log.w("NM/DIAGUP", "diagnostic upload failed: " + e);
            lastError = e.getClass().getSimpleName() + ": " + e.getMessage();
        } finally {
            // Handed to reportPendingStatus(); a "nothing to do" return above leaves both null.
            pendingInfo = lastInfo;
            pendingError = lastError;
        }
    }

    // ---- Connectivity integration (worker thread only) ------------------------------------------

    /** Schedules a single best-effort upload on {@link #uploadExecutor}. */
    public static void scheduleUpload(@NonNull Context context, @NonNull NotifyMeService service) {
        if (context == null) return;
        // The application context is captured, so the queued task holds no Activity.
        Context appContext = context.getApplicationContext();
        try {
            // The single thread runs queued calls in order; each call still passes uploadIfDue's
            // checks, so a queued duplicate usually returns early.
            uploadExecutor.execute(() -> runUploadTask(appContext, service));
        } catch (RuntimeException ignore) {
            // executor shut down - process exit; swallow
        }
    }

    /**
     * Runs one upload if the handset is online, the last attempt is at least five minutes old and no
     * other upload is running, then reports its outcome. <b>Blocking</b>.
     */
    @WorkerThread
    public static void uploadIfDue(Context context, NotifyMeService service) {
        if (context == null || service == null) {
            return;
        }
        if (!NetworkStateReceiver.isOnline()) {
            return;
        }
        long now = System.currentTimeMillis();
        // Zero means no attempt yet in this process. Wall-clock based: if the clock is set back,
        // the difference stays under five minutes until it catches up.
        if (lastAttemptMillis != 0L && now - lastAttemptMillis < 300_000L) {
            return;
        }
        // Only the call that wins this flag stamps lastAttemptMillis, so a skipped call does not
        // push the next window back.
        if (!uploadRunning.compareAndSet(false, true)) {
            return;
        }
        // Stamped before the upload, so a failed or no-op attempt also starts the five-minute
        // wait.
        lastAttemptMillis = now;
        try {
            uploadPendingDiag(context.getApplicationContext(), service);
        } finally {
            uploadRunning.set(false);
            // Runs after the flag is cleared, whether or not the upload threw.
            reportPendingStatus();
        }
    }

    private static void runUploadTask(@NonNull Context ctx, @NonNull NotifyMeService svc) {
        uploadIfDue(ctx, svc);
    }

    /** Daemon thread so the upload never keeps the process alive. */
    private static Thread newUploadThread(@NonNull Runnable task) {
        Thread thread = new Thread(task, "nm-diag-upload");
        thread.setDaemon(true);
        return thread;
    }

    // ---- UI hook --------------------------------------------------------------------------------

    /** True once at least one diagnostic batch has been accepted by the sink during this session. */
    public static boolean hasUploaded() {
        return lastUploadMillis != 0L;
    }

    // ---- Helpers --------------------------------------------------------------------------------

    private static int utf8Length(@NonNull String text) {
        return text.getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
    }

    @NonNull
    private static String readFromOffset(@NonNull File file, long offset) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(offset);
            // At most 200,000 bytes per tick; with 350,000 unsent, 200,000 are read now and the
            // rest on a later tick.
            int cap = (int) Math.min(raf.length() - offset, 200_000);
            byte[] buf = new byte[cap];
            raf.readFully(buf);
            // A character cut by the cap is left undecoded; its bytes are read again next time.
            java.nio.CharBuffer text = java.nio.CharBuffer.allocate(cap);
            StandardCharsets.UTF_8.newDecoder().onMalformedInput(java.nio.charset.CodingErrorAction.REPLACE)
                    .decode(java.nio.ByteBuffer.wrap(buf), text, false);
            text.flip();
            return text.toString();
        }
    }

    /**
     * This device's diagnostics listener URL, or null when {@link ApiConfig#baseUrl} is blank or
     * cannot be parsed.
     */
    @Nullable
    private static String getUploadUrl() {
        String domain = ApiConfig.baseUrl;
        if (domain == null || domain.trim().isEmpty()) return null;
        domain = domain.trim();
        if (!domain.startsWith("http://") && !domain.startsWith("https://")) {
            domain = "http://" + domain;
        }
        HttpUrl parsed = HttpUrl.parse(domain);
        if (parsed == null) return null;
        // The diagnostics listener runs on port 8010 of the configured host.
        return parsed.scheme() + "://" + parsed.host() + ":8010/api/MobileDiag/";
    }

    @NonNull
    private static String nowTimestamp() {
        // Local time with no zone offset.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    /** Outcome of a one-shot upload triggered from the diagnostics screen. The marker is blank when
     *  nothing was sent; otherwise it is what to look for on the server.
     */
    public static final class UploadTestResult {
        public final boolean success;

        public final String serverUrl;

        public final String message;

        public final String marker;

        UploadTestResult(boolean success, String serverUrl, String message, String marker) {
            this.success = success;
            this.serverUrl = serverUrl;
            this.message = message;
            this.marker = marker;
        }
    }

    /**
     * Sends one manual upload for the in-app "Upload test" button on the diagnostics screen.
     *
     * <p>Mints a unique {@code DIAGTEST-<ts>} marker and posts it with the last 800 chars of the newest
     * diagnostic file, through the same payload the background uploads use. The upload offset is not
     * advanced.
     *
     * @return the outcome; never throws.
     */
    @WorkerThread
    @NonNull
    public static UploadTestResult sendTestUpload(@NonNull Context context,
                                                  @NonNull NotifyMeService service) {
        String url = getUploadUrl();
        if (url == null) {
            return new UploadTestResult(false, "(none)",
                    "No server address is configured, so there is nowhere to send to. Set the IP and "
                            + "port on the setup screen first.", "");
        }

        // No network: report it rather than attempt the post.
        if (!NetworkStateReceiver.isOnline()) {
            return new UploadTestResult(false, url,
                    "This handset has no network connection.", "");
        }

        String marker = "DIAGTEST-" + System.currentTimeMillis();
        try {
            AppPreferences prefs = AppPreferences.getInstance(context);
            String handset = prefs.getString("serviceDeviceName", "unknown");
            int deviceId = prefs.getInt("serviceDeviceID", 0);
            int userId = prefs.getInt("usersAvaillUpdateID", 0);
            // The marker makes the test post findable on the server; the note says it is only a sample.
            // Bounded tail, not the whole file.
            String body = marker + " manual upload test from " + handset
                    + " (device " + deviceId + ") [BOUNDED SAMPLE: last 800 chars,"
                    + " offset not advanced, gaps between test uploads are expected]\n"
                    + DiagLogExporter.readTail(context, 800);
            DiagUploadRequest payload = new DiagUploadRequest(handset, body, "MOBILE_DIAG", nowTimestamp(),
                    deviceId, userId);
            Response<DiagUploadResponse> resp = service.postDiag(url, payload).execute();
            DiagUploadResponse reply = resp.body();

            // The HTTP status is not the result; the confirmation has to come from inside the response.
            if (reply == null) {
                return new UploadTestResult(false, url,
                        "The server answered HTTP " + resp.code() + " with no readable body. Something is "
                                + "there, but it is not the diagnostics listener.", marker);
            }
            if (reply.isUnrecognised()) {
                return new UploadTestResult(false, url,
                        "The server answered HTTP " + resp.code() + " but did not report whether it stored "
                                + "anything. That is the old broken route or a proxy, not the diagnostics "
                                + "listener.", marker);
            }
            if (reply.isStored()) {
                return new UploadTestResult(true, url,
                        "The server confirmed it stored the log. Ask for the marker below to be checked in "
                                + "the server log directory, then automatic uploads can be switched on.", marker);
            }
            return new UploadTestResult(false, url,
                    "The server received the log but did not store it (HTTP " + resp.code() + "). It "
                            + "reported: " + reply.getDetail(), marker);
        } catch (Exception e) {
            return new UploadTestResult(false, url,
                    "Could not reach the diagnostics listener. Check it is running on the server and that "
                            + "the port is open. Details: " + e, marker);
        }
    }

    @Nullable
    private static File todaysDiagFile(@NonNull Context context) {
        // Same folder as DiagLogExporter.getDiagDirectory.
        File dir = new File(context.getExternalFilesDir(null), "diag");
        if (!dir.exists()) {
            return null;       // no diagnostic directory yet
        }
        // Dated by the device clock in its default zone, with the same yyyy-MM-dd pattern that
        // makes name order equal date order in listDiagFiles.
        String name = "nm-diag-" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".log";
        return new File(dir, name);
    }

    /**
     * Drains one tick's recorded outcome to the diagnostic log under the "DIAG_UPLOAD" tag. Each value is
     * consumed exactly once.
     */
    public static void reportPendingStatus() {
        // Read once into a local, so the null check and the log line use the same value.
        String info = pendingInfo;
        if (info != null) {
            pendingInfo = null;
            DiagLog.writePipelineLine("DIAG_UPLOAD", "none", "none", info);
        }
        String error = pendingError;
        if (error != null) {
            pendingError = null;
            DiagLog.logFailure("DIAG_UPLOAD", "none", error);
        }
    }
}
