package app.alert;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * On-device diagnostic log. Every line goes to Logcat and to a daily file
 * under the app's external files "diag" directory; identical lines repeated
 * in quick succession are folded into one summary line.
 */

public abstract class DiagLog
  {
    private static final String TAG = "NM/PIPE";
    private static final String TAG_FAIL = "NM/FAIL";

    /** How many days of diagnostic log to keep. */
    private static final int DIAG_RETENTION_DAYS = 14;

      /** Do the directory scan once per process, never per push. */
    private static volatile boolean retentionDone = false;

     /** How long a group of identical lines stays open before its summary is written. */
    private static final long SUPPRESS_AFTER_MS = 60 * 1000L;
     /** Most groups of identical lines held open at once. */
    private static final int  MAX_OPEN          = 8;

    /** Single background thread, so lines are written in order. */
    private static final ExecutorService executor =
    Executors.newSingleThreadExecutor(runnable -> newDaemonThread(runnable));
    private static volatile long lastDiskErrorAt = 0;

        /** Application context, set in {@link #init}. */
        private static volatile android.content.Context appContext = null;

      /** A group of identical lines being folded into one summary. */
    private static final class DuplicateGroup
      {
        final String tag;
        final String stage;
        final long firstSeen;
        long lastSeen;
        int hits;

        DuplicateGroup(String tag, String message, long now)
          {
            this.tag       = tag;
            this.stage     = stageOf(message);   // parsed ONCE, not on every duplicate
            this.firstSeen = now;
            this.lastSeen  = now;
          }
      }



      /**
       * Log the priority the sender asked for against the one FCM delivered,
       * with the battery state and the time since the previous push.
       */
    public static void logPushPriority(String mam, int sentAs, int deliveredAs, long msSinceLast, String batteryState)
      {
        String sent     = priorityName(sentAs);
        String received = priorityName(deliveredAs);

        String detail = "battery=" + orNone(batteryState) +
                        ", sender asked for " + sent +
                        ", FCM delivered " + received;

          // 1 = high, 2 = normal
          if (sentAs == 1 && deliveredAs == 2)
            {
              detail = detail + " - DEMOTED. FCM throttled this app on this handset, " +
                       "which is what defers a push until the next maintenance window " +
                       "and is the mechanism suspected of silencing the heartbeat";
            }

          else if (sentAs == deliveredAs && sentAs == 1)
            {
              detail = detail + " - not throttled";

              if ("exempt".equals(batteryState))
                {
                  detail = detail + ", but this handset is EXEMPT from battery optimisation, " +
                           "so a clean delivery here does NOT show that an optimised handset " +
                           "would also have received it - this line tests the exemption, not the deferral";
                }

              else if ("OPTIMISED".equals(batteryState))
                {
                  detail = detail + ", and this handset is NOT exempt - so Android was free to defer " +
                           "this push and did not, which is a real result";
                }
            }
      String gap = "";

      if (msSinceLast >= 0)
        {
          long s = msSinceLast / 1000;
          long m = s >= 90 ? s / 60 : 0;
          long r = s >= 90 ? s % 60 : s;

          gap = ". Previous push " + (m > 0 ? (m + "m ") : "") + r + "s ago";

          // A long gap only shows that nothing was received; the line says so.
          if (msSinceLast > 240_000)
            {
              gap = gap + " - LONG GAP. This means nothing was RECEIVED; it does NOT mean " +
                          "anything was sent. Before concluding the handset was throttled, check " +
                          "the server log for WORKER_ALIVE across this same window: present means " +
                          "the server was sending and the gap is the handset's, absent or a " +
                          "WORKER_CRASH means the server sent nothing and this line says nothing about this device";
            }
        }
      else
        {
          gap = ". First push recorded on this install";
        }

      writePipelineLine("PUSH_PRIORITY", mam, null, detail + gap);
      }

      /** Turn an integer priority into words. */
    public static String priorityName(int priority)
      {
        switch (priority)
          {
            case 1  : return "high";
            case 2  : return "normal";
            case 0  : return "unknown";
            default : return "unrecognised(" + priority + ")";
          }
      }
      // ----------------------------------------------------------- process gap

      /**
       * Record how long nothing was logged before this process started, if
       * that was two minutes or more.
       */
    private static void logProcessGap(android.content.Context ctx)
      {
        try
          {
            long last = readLastLogTime(ctx);

            if (last <= 0)
              {
                writePipelineLine("PROCESS_GAP", null, null, "no previous log line on this handset - first run, reinstall, " +
                                  "or the log directory was cleared. No gap can be computed.");
                return;
              }

            long gap = System.currentTimeMillis() - last;

            if (gap < 120_000)
              {
                return;                      // ordinary restart
              }

            SimpleDateFormat tf = new SimpleDateFormat("HH:mm:ss", Locale.US);
            writePipelineLine("PROCESS_GAP", null, null, "nothing was logged for " + (gap/60_000) + " min " +
                                    (gap/1000)%60 + "s before this start, from " + tf.format(new Date(last)) +
                                    ". This app was not running for some or all of that window, so it " +
                                    "recorded NOTHING - an alert in that gap would leave no trace here " +
                                    "whether or not it was answered. Absence of lines across this window " +
                                    "is not evidence that nothing happened. Causes: the process was killed " +
                                    "or crashed, the handset was off, or the app was force-stopped. A CRASH " +
                                    "line at the end of the previous window tells them apart.");
          }
        catch (Exception ignored)
          {
          }
      }


      /**
       * Time of the last line in the newest diagnostic file, or 0 if there is none.
       */
    private static long readLastLogTime(android.content.Context ctx)
      {
        File dir = new File(ctx.getExternalFilesDir(null), "diag");
        File[] files = dir.listFiles((d, name) -> name.startsWith("nm-diag-") && name.endsWith(".log"));
        if (files == null || files.length == 0)
          {
            return 0;
          }
        File latest = null;
        for (File f : files)
          {
            if (latest == null || f.getName().compareTo(latest.getName()) > 0)
              {
                latest = f;
              }
          }
        if (latest == null || latest.length() == 0)
          {
            return 0;
          }
        String tail = readTail(latest, 512);
        // Lines start "HH:mm:ss.SSS"; take the last one.
        String last = null;
        for (String line : tail.split("\n"))
          {
            if (line.length() >= 12 && line.charAt(2) == ':' && line.charAt(5) == ':' && line.charAt(8) == '.')
              {
                last = line.substring(0, 12);
              }
          }
        if (last == null)
          {
            return 0;
          }
        // Date from the file name, time from the line.
        String day = latest.getName().substring("nm-diag-".length(), "nm-diag-".length() + 10);
        try
          {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            return f.parse(day + " " + last).getTime();
          }
        catch (Exception e)
          {
            return 0;
          }
      }

      /** The last {@code maxBytes} bytes of a file as text, or "" if it cannot be read. */
    private static String readTail(File file, int maxBytes)
      {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r"))
          {
            long start = Math.max(0L, raf.length() - maxBytes);
            raf.seek(start);
            byte[] bytes = new byte[(int) (raf.length() - start)];
            raf.readFully(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
          }
        catch (Exception e)
          {
            return "";
          }
      }

      // ----------------------------------------------------------------- pruning

      /**
       * Delete diagnostic logs older than {@link #DIAG_RETENTION_DAYS}, once per process.
       */
    private static void pruneOldLogs(android.content.Context context)
      {
        if (retentionDone)
          {
            return;
          }
        retentionDone = true;

        try
          {
            File[] files = new File(context.getExternalFilesDir(null), "diag").listFiles();
            if (files == null)
              {
                return;
              }

            long cutoff   = System.currentTimeMillis() - (DIAG_RETENTION_DAYS * 24L * 60 * 60 * 1000);
            int  deleted  = 0;
            int  kept     = 0;
            long keptSize = 0;

            for (File f : files)
              {
                if (f == null || !f.isFile())
                  {
                    continue;
                  }

                if (f.lastModified() < cutoff)
                  {
                    if (f.delete())
                      {
                        deleted++;
                      }
                  }
                else
                  {
                    kept++;
                    keptSize += f.length();
                  }
              }

            // Report what was kept as well as what was deleted.
            String keptSummary = "keeping " + kept + " day(s), " + (keptSize / 1024) + " KB" +
            (deleted > 0 ? ", deleted " + deleted + " older than " + DIAG_RETENTION_DAYS + " days" : "");
            writePipelineLine("LOG_RETENTION", null, null, keptSummary + " - nothing older than " +
            DIAG_RETENTION_DAYS + " days is retained");
          }
        catch (Exception e)
          {
            Log.e(TAG_FAIL, "could not prune old diagnostic logs - they will keep accumulating: " + e);
          }
      }


      /** Append one line to today's diagnostic file. */
    private static void appendDiagLine(android.content.Context context, long now, String tag, String message)
      {
        PrintWriter pw = null;

        try
          {
            File dir = new File(context.getExternalFilesDir(null), "diag");
            if (!dir.exists() && !dir.mkdirs())
              {
                return;   // nowhere to write to; Logcat already has it
              }

            SimpleDateFormat dayFmt  = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat timeFmt = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

            File out = new File(dir, "nm-diag-" + dayFmt.format(new Date(now)) + ".log");
            pw = new PrintWriter(new FileWriter(out, true));
            pw.println(timeFmt.format(new Date(now)) + " " + tag + " " + message);

            pw.flush();
        }
          catch (Exception e)
            {
              // A failure here must never break the caller. Complain to Logcat,
              // at most once a minute.
              long dnow = System.currentTimeMillis();

              if (dnow - lastDiskErrorAt > 60_000)
                {
                  lastDiskErrorAt = dnow;
                  Log.e(TAG_FAIL, "DIAGNOSTIC LOG CANNOT BE WRITTEN - the log is incomplete from here. " +
                        "Check free space and that external storage is mounted: " + e);
                }
            }

            finally
            {
              if (pw != null)
                {
                  pw.close();
                }
            }
      }

    private static void recordAsync(android.content.Context context, long now, String tag, String message)
      {
        recordEntry(context, now, tag, message);
      }

      /** True for null or empty. */
    private static boolean isEmpty(String s) { return s == null || s.isEmpty(); }

    /**
     * Pull the stage out of a line, or {@code null} if there isn't one.
     */
    private static String stageOf(String message)
      {
        if (message == null || !message.startsWith("stage="))
          {
            return null;
          }

        int sp = message.indexOf(' ', 6);

        return sp > 6 ? message.substring(6, sp) : message.substring(6);
      }

    /** "none" in place of a missing value. */
    private static String orNone(String value)
      {
        return isEmpty(value) ? "none" : value;
      }

    public static String valueOrNone(String value)
      {
        return orNone(value);
      }

    /** Log one pipeline stage with no further detail. */
    public static void logStage(String stage, String mam, String aet)
      {
        writePipelineLine(stage, mam, aet, null);
      }

    /** Log one pipeline stage, with an optional detail after a bar. */
    public static void writePipelineLine(String stage, String mam, String aet, String detail)
      {
        String line = "stage=" + stage + " mam=" + orNone(mam) + " aet=" + orNone(aet) +
                      (isEmpty(detail) ? "" : " | " + detail);

        Log.i(TAG, line);

        writeAsync(TAG, line);
      }

    /** Log an outgoing request. */
    public static void logRequest(String method, String endpoint, String body, String mam)
      {
        String line = "-> " + method + " " + orNone(endpoint) + " mam=" + orNone(mam) + " body=" + orNone(body);

        Log.i("NM/NET", line);

        writeAsync("NM/NET", line);
      }

    /** Log a response, with its status and round-trip time. */
    public static void logResponse(String method, String endpoint, int status, long ms, String mam, String detail)
      {
        String line = "<- " + method + " " + orNone(endpoint) + " status=" + status + " ms=" + ms +
                      " mam=" + orNone(mam) + (isEmpty(detail) ? "" : " | " + detail);

        Log.i("NM/NET", line);

        writeAsync("NM/NET", line);
      }

    /** The same as {@link #logRequest}, under the name the screens call. */
    public static void logNetRequest(String method, String endpoint, String body, String mam)
      {
        logRequest(method, endpoint, body, mam);
      }

    /** The same as {@link #logResponse}, under the name the screens call. */
    public static void logNetResponse(String method, String endpoint, int status, long ms, String mam, String detail)
      {
        logResponse(method, endpoint, status, ms, mam, detail);
      }

    /** Short names for a pipeline line, a failure and a failure with its cause. */
    public static void info(String stage, String mam, String aet, String detail)
      {
        writePipelineLine(stage, mam, aet, detail);
      }

    public static void warn(String stage, String mam, String reason)
      {
        logFailure(stage, mam, reason);
      }

    public static void error(String stage, String mam, String message, Throwable fault)
      {
        logFailureWithCause(stage, mam, message, fault);
      }

    /** Log the data fields of a push. */
    public static void logPayloadData(Map<String, String> data, boolean notificationBlock)
      {
        StringBuilder sb = new StringBuilder();
        sb.append("notificationBlock=");
        sb.append(notificationBlock);
        sb.append(" data={");

        if (data != null && !data.isEmpty())
          {
            boolean first = true;

            for (Map.Entry<String, String> entry : data.entrySet())
              {
                if (!first)
                  {
                    sb.append(", ");
                  }
                sb.append(entry.getKey());
                sb.append('=');
                sb.append(entry.getValue());
                first = false;
              }
          }
        else
          {
            sb.append("EMPTY");
          }

        String line = sb.append('}').toString();

        Log.i("NM/PAYLOAD", line);

        writeAsync("NM/PAYLOAD", line);
      }

    /** Log the notification fields of a push, then its data fields. */
    public static void logPayload(Map<String, String> data, boolean notificationBlock, String title, String body, String clickAction)
      {
        String line = "notificationBlock=" + notificationBlock + " title=" + orNone(title) + " body=" + orNone(body) +
                      " clickAction=" + orNone(clickAction);

        Log.i("NM/PAYLOAD", line);

        writeAsync("NM/PAYLOAD", line);

        logPayloadData(data, notificationBlock);
      }



    public static String describeFailure(Throwable fault)
      {
        if (fault == null)
          {
            return "unknown";
          }

        // Walk the cause chain rather than only the top-level exception.
        Throwable current = fault;

        while (current != null)
          {
            String name = current.getClass().getName();

            if (name.contains("SocketTimeout") ||
                name.contains("InterruptedIOException"))
              {
                return "TIMEOUT - server may be up but unreachable or slow";
              }

            if (name.contains("UnknownHost"))
              {
                return "DNS - address could not be resolved";
              }

            if (name.contains("SSL") ||
                name.contains("CertPath") ||
                name.contains("Certificate"))
              {
                return "TLS - the network reached the server but the certificate was rejected";
              }

            if (name.contains("ConnectException"))
              {
                return "REFUSED - reached the host, nothing listening on that port";
              }

            if (name.contains("NoRouteToHost"))
              {
                return "NO ROUTE - this handset has no path to that address";
              }

            if (name.contains("SocketException"))
              {
                return "CONNECTION DROPPED mid-request";
              }

            if (current.getCause() == current)
              {
                current = null;
              }
            else
              {
                current = current.getCause();
              }
          }

        return fault.getClass().getSimpleName();
      }

      /**
       * A stage has FAILED, with the reason spelled out.
       */
    public static void logFailure(String stage, String mam, String reason)
      {
        logFailureWithCause(stage, mam, reason, null);
      }

      /**
       * The same, carrying the underlying fault so the log can say WHY.
       */
    public static void logFailureWithCause(String stage, String mam, String message, Throwable fault)
      {
        String line = "stage=" + stage + " mam=" + orNone(mam) + " | " + orNone(message) + (
        fault == null ? "" : " | " + fault.getClass().getSimpleName() + ": " + fault.getMessage()
        );

        Log.e(TAG_FAIL, line, fault);

        writeAsync(TAG_FAIL, line);
      }

/**
 * Write a closed duplicate group as a count of the hits folded behind its first line.
 */


    private static void logSuppressedSummary(android.content.Context context, DuplicateGroup group, long now)
      {
        // Nothing repeated: the line was already written once, in full.

          if (group.hits <= 0)
            {
              return;
            }

        SimpleDateFormat timeFmt = new SimpleDateFormat("HH:mm:ss", Locale.US);
        String summary = "(x" + group.hits + " more" + (group.stage == null ? "" : " " + group.stage) +
        ", " + timeFmt.format(new Date(group.firstSeen)) + "-" + timeFmt.format(new Date(group.lastSeen)) + ")";

        appendDiagLine(context, now, group.tag, summary);
      }



    /**
     * Keep the application context, install the crash handler and run the
     * startup checks on the background thread.
     */
    public static void init(android.content.Context context)
      {
        if (context != null)
          {
            appContext = context.getApplicationContext();
          }

          installCrashHandler();

        android.content.Context ctx = appContext;

        if (ctx != null)
          {
            try { executor.execute(() -> runStartupChecks(ctx)); } catch (RuntimeException ignored) { }
          }

      }

      /**
       * Install the crash handler as the default one, chaining to the previous
       * handler. Does nothing if it is already installed.
       */
    private static void installCrashHandler()
      {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

        if (previous instanceof CrashHandler)
          {
            return;
          }

        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(previous));
      }

        private static final class CrashHandler implements Thread.UncaughtExceptionHandler
          {
            private final Thread.UncaughtExceptionHandler delegate;

            CrashHandler(Thread.UncaughtExceptionHandler delegate)
              {
                this.delegate = delegate;
              }

            @Override
            public void uncaughtException(Thread thread, Throwable fault)
              {
                try
                  {
                    StringWriter sw = new StringWriter();
                    fault.printStackTrace(new PrintWriter(sw));

                    String message = "CRASH thread=" + thread.getName() + " " +
                                     fault.getClass().getName() + ": " + fault.getMessage() + "\n" + sw;

                    Log.e(TAG_FAIL, message, fault);

                    android.content.Context ctx = getAppContext();

                    if (ctx != null)
                      {
                        recordLine(ctx, System.currentTimeMillis(), TAG_FAIL, message);
                      }
                  }

                catch (Throwable ignored)
                  {
                  }
                // Hand over even if the above failed.
                finally
                  {
                    if (delegate != null)
                      {
                        delegate.uncaughtException(thread, fault);
                      }
                  }

              }
            }

      /**
       * Startup checks, run on the background thread.
       */
    private static void runStartupChecks(android.content.Context context)
      {
        logProcessGap(context);

        pruneOldLogs(context);
      }

      /** Daemon threads, so a stuck write can never keep the process alive. */
      private static Thread newDaemonThread(Runnable r)
        {
          Thread result = new Thread(r, "nm-diag");
          result.setDaemon(true);
          return result;
        }

      private static void writeAsync(String tag, String message)
        {
          android.content.Context ctx = getAppContext();

          // No init() yet; the line only reaches Logcat.
          if (ctx == null)
            {
              return;
            }

          final long now = System.currentTimeMillis();

          try
            {
              executor.execute(() -> recordAsync(ctx, now, tag, message));
            }
          catch (RuntimeException rejected)
            {
              // The executor refused the task; the line is dropped.
            }
        }

        private static synchronized void recordEntry(android.content.Context context, long now, String tag, String message)
          {
            // Age out and write out anything that has gone quiet, on every call -
            // so duplicates are flushed even if the repetition has stopped.
            flushStaleRecords(context, now);

            String key = tag + "\u0000" + message;
            DuplicateGroup group = recent.get(key);

            if (group != null)
              {
                group.hits++;
                group.lastSeen = now;

                return;
              }

            // Bound how many groups are open at once; if at the cap, close the
            // oldest one.
            if (recent.size() >= MAX_OPEN)
              {
                for (java.util.Iterator<Map.Entry<String, DuplicateGroup>> it = recent.entrySet().iterator(); it.hasNext(); )
                  {
                    DuplicateGroup oldest = it.next().getValue();
                    it.remove();

                    logSuppressedSummary(context, oldest, now);

                    break;
                  }
              }

            // First occurrence writes immediately, so the line exists even if the
            // process is killed before the window closes.
            appendDiagLine(context, now, tag, message);

            recent.put(key, new DuplicateGroup(tag, message, now));
          }

      /** Close every group opened {@link #SUPPRESS_AFTER_MS} or more ago and write its summary. */
      private static void flushStaleRecords(Context context, long now)
        {
          Iterator<Map.Entry<String, DuplicateGroup>> it = recent.entrySet().iterator();

          while (it.hasNext())
            {
              DuplicateGroup group = it.next().getValue();

              if (now - group.firstSeen >= SUPPRESS_AFTER_MS)
                {
                  it.remove();

                  logSuppressedSummary(context, group, now);
                }
            }
        }

      // Open groups of identical lines, oldest first.
      private static final LinkedHashMap<String, DuplicateGroup> recent =
          new LinkedHashMap<>();


      static void recordLine(android.content.Context context, long when, String tag, String message)
        {
          recordEntry(context, when, tag, message);
        }

        static android.content.Context getAppContext()
          {
            return appContext;
          }

    }
