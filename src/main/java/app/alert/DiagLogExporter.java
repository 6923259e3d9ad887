package app.alert;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.app.NotificationManagerCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import app.prefs.AppPreferences;

import app.config.ApiConfig;

/**
 * Builds the handset diagnostics a support session needs: a configuration report plus the on-device
 * diagnostic logs, assembled into a single plain-text file.
 *
 * <h3>Where the file is saved</h3>
 * On Android 10+ the file is written to <b>Downloads/NotifyMe</b> through MediaStore. Below Android 10 it
 * is written directly to the public Downloads/NotifyMe folder. If neither works, the file goes to the
 * app's own {@code export/} folder as a last resort, and the result message says that retrieving it
 * needs a cable.
 */
public abstract class DiagLogExporter {

    /** Subfolder of app storage used by the last-resort export. */
    private static final String EXPORT_DIR = "export";

    /** Subfolder under Downloads. */
    private static final String DOWNLOADS_DIR = "NotifyMe";

    /** Separator written between embedded log files in the combined export. */
    private static final String SECTION_RULE = "\n";

    /** Outcome of an export. */
    public static final class ExportResult {

        /** True if a file was written and can be offered to the user. */
        public final boolean success;

        /** Where it went, for display ("Downloads/NotifyMe/<name>" or a path). Null on failure. */
        @Nullable
        public final String path;

        /** Number of bytes written; 0 on failure. */
        public final long bytes;

        /** Number of .log files it was built from. */
        public final int fileCount;

        /** Human-readable failure or status text for toasts. Null on a Downloads success. */
        @Nullable
        public final String message;

        /**
         * Package-private, so results are only built here; every failure result in this file pairs
         * a null path with zero bytes and zero files.
         */
        ExportResult(boolean success, @Nullable String path, long bytes,
                     int fileCount, @Nullable String message) {
            this.success = success;
            this.path = path;
            this.bytes = bytes;
            this.fileCount = fileCount;
            this.message = message;
        }
    }

    /** App version name and code, or "unknown" if the package cannot be read. */
    @NonNull
    private static String getAppVersion(@NonNull Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // For versionName "1.4" and code 27 this gives "1.4 (27)".
            return info.versionName + " (" + info.versionCode + ")";
        } catch (Exception e) {
            // Any failure to read the package falls back to "unknown", so the report still builds.
            return "unknown";
        }
    }

    /** Whether alerts may be shown as full-screen intents; always true below Android 14. */
    public static boolean canUseFullScreenAlerts(@NonNull Context context) {
        // Below Android 14 there is no full-screen-intent permission to check, so the answer is
        // true without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return true;
        }
        try {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // canUseFullScreenIntent exists only from API 34, which the check above guarantees; a
            // missing manager counts as "cannot".
            return manager != null && manager.canUseFullScreenIntent();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes the configuration report and all on-device log files into one combined text export.
     *
     * <p>Caller must run this off the main thread - it reads and writes the full log set.
     *
     * @return an {@link ExportResult}: success with the written {@link ExportResult#path}/{@link
     * ExportResult#bytes}, or failure with a human-readable {@link ExportResult#message}.
     */
    @WorkerThread
    public static ExportResult exportDiagnostics(@NonNull Context context) {
        File[] logs = listDiagFiles(context);
        // An empty log set ends here, before any destination is touched, so an export with no logs
        // is never written.
        if (logs.length == 0) {
            return new ExportResult(false, null, 0, 0,
                    "No diagnostic logs on this handset yet. They are created as the app runs.");
        }
        // Name and header are built once and reused by every fallback, so whichever destination
        // succeeds gets the same name and content.
        String fileName = buildFileName(context);
        String header = buildHeader(context, logs);

        // Try MediaStore (Android 10+), then legacy Downloads (below 10), then app storage.
        ExportResult result = exportToMediaStore(context, fileName, header, logs);
        // Null means "not applicable or failed, try the next destination"; any non-null result
        // ends the chain.
        if (result != null) {
            return result;
        }
        result = exportToDownloads(fileName, header, logs);
        if (result != null) {
            return result;
        }
        // The last destination never returns null, so this method always returns a result.
        return exportToAppStorage(context, fileName, header, logs);
    }

    // ---- Export file naming ---------------------------------------------------------------------

    /**
     * Builds the export filename from the site-assigned device name plus the export timestamp, e.g.
     * {@code NotifyMe-diag-<device>-<yyyyMMdd-HHmmss>.log}. The device name is sanitised to filename-safe
     * characters; a blank name falls back to "unassigned" so the file is still uniquely timestamped.
     */
    @NonNull
    private static String buildFileName(@NonNull Context context) {
        String deviceName = AppPreferences.getInstance(context).getString("serviceDeviceName", "");
        if (deviceName == null || deviceName.trim().isEmpty()) {
            deviceName = "unassigned";
        }
        // Anything outside letters, digits, dot, underscore and hyphen becomes "_", e.g. "Ward
        // 3/B" becomes "Ward_3_B", so the name cannot carry a path separator.
        String safeName = deviceName.trim().replaceAll("[^A-Za-z0-9._-]", "_");
        // Resolution is one second; two exports in the same second get the same name, and the
        // file-based destinations then overwrite the earlier file.
        String stamp = formatNow("yyyyMMdd-HHmmss");
        return "NotifyMe-diag-" + safeName + "-" + stamp + ".log";
    }

    // ---- Export header --------------------------------------------------------------------------

    /**
     * Human-readable lock-screen readiness line. Below Android 14 there is no full-screen-intent
     * restriction to check against, so this reports "no restriction" rather than a GRANTED / DENIED
     * verdict.
     */
    @NonNull
    private static String lockScreenStatus(@NonNull Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // canUseFullScreenAlerts would return true here too; this branch only exists to word
            // the line differently.
            return "OK (no restriction below Android 14)";
        }
        return canUseFullScreenAlerts(context)
                ? "OK - alerts show over the lock screen"
                : "DENIED - a locked phone will NOT show the alert, only a notification";
    }

    @NonNull
    private static String buildHeader(@NonNull Context context, @NonNull File[] logs) {
        return "NotifyMe handset diagnostics\n"
                + "exported     " + formatNow("yyyy-MM-dd HH:mm:ss") + "\n"
                + "\n"
                + buildReport(context) + "\n";
    }

    // ---- File enumeration -----------------------------------------------------------------------

    /**
     * Accepts only this app's own rolling diagnostic files. Sorted by name, which is also date order
     * because the names embed ISO dates.
     */
    @NonNull
    public static File[] listDiagFiles(@NonNull Context context) {
        File dir = getDiagDirectory(context);
        // listFiles returns null both for a missing folder and on an I/O error; both end up as an
        // empty array below.
        File[] files = dir.isDirectory()
                ? dir.listFiles((d, name) -> name.startsWith("nm-diag-") && name.endsWith(".log"))
                : null;
        if (files == null) {
            return new File[0];
        }
        // Plain string order; with "nm-diag-yyyy-MM-dd.log" names this is oldest first, so the
        // last element is the newest log.
        Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
        return files;
    }

    @NonNull
    public static File getDiagDirectory(@NonNull Context context) {
        return new File(context.getExternalFilesDir(null), "diag");
    }

    // ---- Configuration report -------------------------------------------------------------------

    @NonNull
    private static String notificationStatus(@NonNull Context context) {
        try {
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
                    ? "enabled"
                    : "BLOCKED - no alert can be shown at all";
        } catch (Exception e) {
            return "unknown";
        }
    }

    @NonNull
    private static String valueOrNotSet(@Nullable String value) {
        // Whitespace-only counts as not set; a set value is printed untrimmed.
        return (value == null || value.trim().isEmpty()) ? "(not set)" : value;
    }

    private static void appendRow(@NonNull StringBuilder out, @NonNull String label, @NonNull String value) {
        // Labels are left-aligned in 12 columns; "notifications" (13 chars) is not cut, it pushes
        // its value one column right.
        out.append(String.format(Locale.US, "%-12s %s%n", label, value));
    }

    @NonNull
    private static String formatNow(@NonNull String pattern) {
        // A new formatter on every call, because SimpleDateFormat is not thread-safe; Locale.US
        // keeps the digits ASCII for file names. Uses the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** Builds the plain-text configuration report. */
    @NonNull
    public static String buildReport(@NonNull Context context) {
        AppPreferences prefs = AppPreferences.getInstance(context);
        StringBuilder out = new StringBuilder();

        // Record identity first: which build, what handset.
        appendRow(out, "app", getAppVersion(context));
        appendRow(out, "android", Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
        appendRow(out, "handset", Build.MANUFACTURER + " " + Build.MODEL);
        out.append('\n');

        // Server / build target.
        appendRow(out, "server", valueOrNotSet(ApiConfig.baseUrl));
        appendRow(out, "heartbeat", valueOrNotSet(ApiConfig.heartbeatBaseUrl));
        out.append('\n');

        // Site-assigned identity and scope.
        appendRow(out, "device id", String.valueOf(prefs.getInt("serviceDeviceID", 0)));
        appendRow(out, "device", valueOrNotSet(prefs.getString("serviceDeviceName", "")));
        appendRow(out, "logged in", String.valueOf(prefs.getBoolean("isLoggedIn", false)));
        appendRow(out, "user", valueOrNotSet(prefs.getString("userName", "")));
        appendRow(out, "user id", String.valueOf(prefs.getInt("usersAvaillUpdateID", 0)));
        appendRow(out, "zones", valueOrNotSet(prefs.getString("zones", "")));
        appendRow(out, "groups", valueOrNotSet(prefs.getString("notifyGroups", "")));
        out.append('\n');

        // Push token. Logs the length and the tail - enough to tell a real token from a placeholder
        // without putting the whole credential into a file that leaves the handset.
        appendRow(out, "push token", pushTokenSummary(prefs.getString("deviceToken", "")));
        appendRow(out, "tone", valueOrNotSet(prefs.getString("prefSelectedSound", "")));
        out.append('\n');

        // Live alerting status.
        appendRow(out, "reminder", AlarmDelays.describe(context));
        appendRow(out, "lock screen", lockScreenStatus(context));
        appendRow(out, "notifications", notificationStatus(context));
        out.append('\n');

        // Diagnostic log upload and size.
        appendRow(out, "log upload", "on -> /api/MobileDiag/");
        appendRow(out, "log size", totalLogBytes(context) + " bytes across "
                + listDiagFiles(context).length + " file(s)");
        return out.toString();
    }

    /** Last ~maxBytes from the newest on-device log, for the in-app viewer. */
    @NonNull
    public static String readTail(@NonNull Context context, int maxBytes) {
        File[] files = listDiagFiles(context);
        if (files.length == 0) {
            return "";
        }
        // Read only the tail - the logs must never be read whole.
        File newest = files[files.length - 1];

        try (RandomAccessFile raf = new RandomAccessFile(newest, "r")) {
            long length = raf.length();
            // For a 10,000-byte file and maxBytes 800, reading starts at byte 9,200; a shorter
            // file is read from byte 0.
            long start = Math.max(0, length - maxBytes);
            raf.seek(start);

            // The array size never exceeds maxBytes, because start is at least length - maxBytes.
            byte[] buffer = new byte[(int) (length - start)];
            raf.readFully(buffer);
            // Starting at an arbitrary byte can split a multi-byte character; any damage lands on
            // the first line, which is dropped below when start > 0.
            String tail = new String(buffer, StandardCharsets.UTF_8);

            // If we landed mid-line, skip the partial first line so the viewer does not start with a
            // sentence hanging in space.
            if (start > 0) {
                int firstBreak = tail.indexOf('\n');
                // If the only newline is the last character, the tail is kept whole rather than
                // dropping everything.
                if (firstBreak >= 0 && firstBreak + 1 < tail.length()) {
                    tail = tail.substring(firstBreak + 1);
                }
            }
            return tail;
        } catch (Exception e) {
            // A read failure is returned as text, so the viewer shows the reason instead of
            // receiving an exception.
            return "(could not read " + newest.getName() + ": " + e + ")";
        }
    }

    /** Reports the token's length and final four characters - identifying, but never the whole value. */
    @NonNull
    private static String pushTokenSummary(@Nullable String token) {
        if (token == null || token.isEmpty()) {
            return "(none - this handset cannot receive alerts)";
        }
        // A token of four characters or fewer is shown whole; a 163-char token ending "xQ9z" gives
        // "163 chars, ends xQ9z".
        String tail = (token.length() <= 4) ? token : token.substring(token.length() - 4);
        return token.length() + " chars, ends " + tail;
    }

    /** Combined on-disk size of the log set, for the export summary. */
    public static long totalLogBytes(@NonNull Context context) {
        long total = 0;
        for (File log : listDiagFiles(context)) {
            // length() reads 0 for a file deleted since it was listed, so the total stays valid.
            total += log.length();
        }
        return total;
    }

    // ---- Writing --------------------------------------------------------------------------------

    /**
     * Streams {@code header} followed by each log file, copied verbatim, into {@code out}. A file that
     * cannot be read is noted inline rather than aborting the export - a partial set beats no file.
     *
     * @return the number of bytes written.
     */
    private static long writeLogs(@NonNull OutputStream out, @NonNull String header, @NonNull File[] logs)
            throws IOException {
        long total = 0;
        byte[] headerBytes = header.getBytes(StandardCharsets.UTF_8);
        // Byte counts use the UTF-8 encoding, not String.length(), so total matches what actually
        // reaches the stream.
        out.write(headerBytes);
        total += headerBytes.length;

        byte[] buf = new byte[8192];
        for (File log : logs) {
            byte[] label = (SECTION_RULE + "===== " + log.getName()
                    + " (" + log.length() + " bytes) =====\n").getBytes(StandardCharsets.UTF_8);
            out.write(label);
            total += label.length;

            try (InputStream in = new FileInputStream(log)) {
                int n;
                // read() returns -1 at end of file; 0 is only possible for an empty buffer, which
                // buf never is.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    total += n;
                }
            } catch (Exception e) {
                byte[] skipped = ("(could not read this file: " + e + ")\n").getBytes(StandardCharsets.UTF_8);
                out.write(skipped);
                total += skipped.length;
            }
        }

        // Flushed here; closing stays with the caller's try-with-resources.
        out.flush();
        return total;
    }

    // ---- Destinations ---------------------------------------------------------------------------

    /**
     * Last resort: app-private storage. Used only when the Downloads write fails.
     */
    @NonNull
    private static ExportResult exportToAppStorage(@NonNull Context context, @NonNull String fileName,
                                                   @NonNull String header, @NonNull File[] logs) {
        try {
            File dir = new File(context.getExternalFilesDir(null), EXPORT_DIR);
            // An existing folder skips mkdirs; this is the last destination, so failure returns a
            // result, not null.
            if (!dir.exists() && !dir.mkdirs()) {
                return new ExportResult(false, null, 0, 0,
                        "Could not create a folder to save into. Check the handset has free space.");
            }
            File out = new File(dir, fileName);
            long written;
            try (OutputStream stream = new FileOutputStream(out)) {
                written = writeLogs(stream, header, logs);
            }
            // A success with a message set is how callers tell this fallback apart from a
            // Downloads success, whose message is null.
            return new ExportResult(true, out.getAbsolutePath(), written, logs.length,
                    "Saved to app storage rather than Downloads, because the handset would not allow "
                    + "writing to Downloads. Retrieving this file needs a cable.");
        } catch (Exception e) {
            return new ExportResult(false, null, 0, 0, "Could not save the log: " + e);
        }
    }

    /**
     * Legacy-storage write (pre-Android 10) to the public Downloads/NotifyMe folder. Returns null to
     * signal "try the next path" rather than a failure result; on a 10+ handset this path is skipped in
     * favour of MediaStore.
     */
    @Nullable
    private static ExportResult exportToDownloads(@NonNull String fileName, @NonNull String header,
                                                  @NonNull File[] logs) {
        // Android 10+ already went through MediaStore, so this path is skipped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null;
        }
        try {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    DOWNLOADS_DIR);
            if (!dir.exists() && !dir.mkdirs()) {
                // Null, here and in the catch, hands over to app storage.
                return null;
            }
            File out = new File(dir, fileName);
            long written;
            try (OutputStream stream = new FileOutputStream(out)) {
                written = writeLogs(stream, header, logs);
            }
            return new ExportResult(true, out.getAbsolutePath(), written, logs.length, null);
        } catch (Exception e) {
            Log.w("NM/DIAGEX", "legacy Downloads export failed, falling back: " + e);
            return null;
        }
    }

    /**
     * Android 10+ write to the public Downloads/NotifyMe folder via MediaStore. Returns null when not
     * applicable (pre-10) or when the write fails, so the caller can fall through to the next path.
     */
    @Nullable
    private static ExportResult exportToMediaStore(@NonNull Context context, @NonNull String fileName,
                                                   @NonNull String header, @NonNull File[] logs) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        // Declared outside the try so the catch can delete a half-written row.
        ContentResolver resolver = context.getContentResolver();
        Uri uri = null;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
            values.put(MediaStore.Downloads.MIME_TYPE, "text/plain");
            values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/" + DOWNLOADS_DIR);
            // IS_PENDING=1 keeps the entry hidden from other apps until it is cleared after the
            // write.
            values.put(MediaStore.Downloads.IS_PENDING, 1);

            uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                // A null insert created no row, so there is nothing to clean up.
                return null;
            }
            long written;
            try (OutputStream stream = resolver.openOutputStream(uri)) {
                if (stream == null) {
                    // Thrown inside the try so the catch below deletes the reserved row.
                    throw new java.io.IOException("no output stream for " + uri);
                }
                written = writeLogs(stream, header, logs);
            }
            values.clear();
            values.put(MediaStore.Downloads.IS_PENDING, 0);
            // Clearing IS_PENDING after the stream closes publishes the finished file; if this
            // update throws, the catch deletes the row.
            resolver.update(uri, values, null, null);

            // A display path, not a filesystem path.
            return new ExportResult(true, "Downloads/" + DOWNLOADS_DIR + "/" + fileName, written, logs.length,
                    null);
        } catch (Exception e) {
            if (uri != null) {
                try {
                    // insert() reserves the row before the stream opens, so removing it is what makes a
                    // failed export leave Downloads exactly as it found it.
                    resolver.delete(uri, null, null);
                } catch (Exception ignore) {
                    // best-effort clean-up
                }
            }
            Log.w("NM/DIAGEX", "MediaStore export failed, falling back: " + e);
            return null;
        }
    }
}
