package app.alert;

import android.content.Context;

import app.sync.NetworkStateReceiver;

public abstract class DeviceInfo {

    public static String describe(Context context) {
        try {
            Reachability reach = getReachability(context);
            StringBuilder sb = new StringBuilder();
            sb.append("serverReachable=").append(reach);
            // The volatile field is read once so the test and the arithmetic use the same value.
            long success = lastSuccessMs;
            if (success > 0) {
                sb.append(" lastSuccess=")
                        .append((System.currentTimeMillis() - success) / 1000)
                        .append("s ago");
            } else {
                sb.append(" lastSuccess=never");
            }
            // Failure text is shown only while UNREACHABLE, so an old error never sits beside a
            // good state.
            if (reach == Reachability.UNREACHABLE && !lastFailure.isEmpty()) {
                sb.append(" lastFailure=").append(lastFailure);
            }
            return sb.toString();
        } catch (Exception ex) {
            // describe never throws; any failure reads as UNKNOWN.
            return "serverReachable=UNKNOWN";
        }
    }

    public static String getUserMessage(Context context) {
        //  Plain-language account of the connection state for the attendant.
        switch (getReachability(context)) {
            case REACHABLE:
                return "Connected to the NotifyMe server.";

            case OFFLINE:
                return "This handset has no network connection. Calls "
                        + "cannot arrive until it reconnects. This is the "
                        + "phone's coverage or wifi, not the app.";

            case UNREACHABLE:
                return "This handset is on a network but cannot reach the "
                        + "NotifyMe server." + (lastFailure.isEmpty() ? "" :
                        " Last error: " + lastFailure) + " Calls may not arrive."
                        + " Check the venue network rather than the app.";

            case UNKNOWN:
            default:
                return "Connection state unknown - nothing has been sent "
                        + "to the server recently. This is not a fault "
                        + "indication.";
        }
    }

    //  "Reachable" needs a success within this many ms, and
//  "Unreachable" needs a failure within it.
    private static final long REACHABILITY_WINDOW_MS = 3 * 60 * 1000;

    public enum Reachability { REACHABLE, OFFLINE, UNREACHABLE, UNKNOWN }

    private static volatile long lastSuccessMs = 0;
    private static volatile long lastAttemptMs = 0;
    private static volatile String lastFailure = "";

    public static void recordSuccess() {
        // lastFailure is not cleared. A later success wins only through the timestamp comparison
        // in getReachability.
        lastSuccessMs = System.currentTimeMillis();
    }

    /**
     *  Record a failed exchange with the server.  A null message is stored
     *  as an empty one.
     */
    public static void recordFailure(String message) {
        // Set only on failure, so it is in effect the time of the last failure.
        lastAttemptMs = System.currentTimeMillis();
        lastFailure = (message != null) ? message : "";
    }

    /**
     *  Is the phone connected, and if so is the SERVER reachable?
     *
     *  Read from the recorded outcomes of earlier exchanges rather than by
     *  probing.  UNKNOWN is returned when neither a recent success nor a
     *  recent failure is on record.
     */
    public static Reachability getReachability(Context context) {
        try {
            // No network outranks any recorded outcome.
            if (!NetworkStateReceiver.isOnline()) {
                return Reachability.OFFLINE;
            }
            long now = System.currentTimeMillis();
            long success = lastSuccessMs;
            long attempt = lastAttemptMs;

            //  A success counts only when no failure came after it.
            boolean recentSuccess = (success > attempt) && ((now - success) >= 0) &&
                    ((now - success) < REACHABILITY_WINDOW_MS);
            if (recentSuccess) {
                return Reachability.REACHABLE;
            }

            //  Only a recent failure no older than the last success counts.
            boolean failedSinceSuccess = (attempt > 0) && (attempt >= success);
            if (failedSinceSuccess && ((now - attempt) < REACHABILITY_WINDOW_MS)) {
                return Reachability.UNREACHABLE;
            }
            // Also the result once both records have aged past the window.
            return Reachability.UNKNOWN;
        } catch (Exception ex) {
            return Reachability.UNKNOWN;
        }
    }
}
