package app.sync;

import app.alert.AlarmDelays;
import app.alert.DiagUploader;
import app.alert.VenuePolicy;

import android.content.Context;
import android.util.Log;

import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.data.source.remote.response.ReminderPolicyResponse;

import okhttp3.HttpUrl;

import retrofit2.Response;

import app.config.ApiConfig;

/**
 * Pulls the venue policy (reminder delays, hidden tiles, logout PIN,
 * message of the day and locked-alert screen) from the venue server
 * (:8010, {@code MobileReminderPolicy}) and caches it locally.
 *
 * <p>An unreachable server is benign - the app keeps its last known
 * values and does not treat this as an error worth surfacing.
 */
public abstract class PolicyFetcher {

    /**
     * 0 means never fetched, so the first call is never throttled.
     */
    private static volatile long lastFetchMillis;

    /** Consecutive failed fetches. */
    private static volatile int failureCount;

    /** Set once the failure has been logged, so it is logged once per app start. */
    private static volatile boolean listenerDown;

    /**
     * Counts a failed fetch made while online. The first one of a run is
     * logged; after three in a row, a MOBILE_LISTENER line is logged once.
     */
    private static void recordFailure(String reason) {
        // Once set, nothing here clears it, so no further failures are counted until the app
        // restarts.
        if (listenerDown) return;

        // While DiagUploader.hasUploaded() is true, failures are not counted at all.
        if (DiagUploader.hasUploaded()) return;
        // A handset that is offline says nothing about the listener.
        if (!NetworkStateReceiver.isOnline()) return;

        failureCount++;
        if (failureCount == 1) {
            app.alert.DiagLog.writePipelineLine("POLICY_FETCH", "none", "none",
                    "first failed attempt of a run (" + reason + ") - not a verdict on the port, recorded so the count behind"
                            + " any later MOBILE_LISTENER line is visible rather than assumed");
        }
        // With a threshold of 3, failures one and two only count, and the third sets listenerDown
        // and logs.
        if (failureCount < 3) return;

        listenerDown = true;

        app.alert.DiagLog.writePipelineLine("MOBILE_LISTENER", "none", "none",
                "port 8010 did not answer on 3 consecutive attempts, each made while this handset had a network ("
                        + reason + "). This is a measurement, NOT a diagnosis - it says the port did not "
                        + "answer THIS HANDSET, not that the port is unbound. If it is genuinely not listening then "
                        + "three features are inactive - venue reminder settings, notify-group filtering, and automatic "
                        + "diagnostic upload - and this log can only leave the handset by manual export; check whether "
                        + "DIAG_UPLOAD lines appear after this one before concluding that. Expected on a server "
                        + "predating the mobile listener; on a current server it means the port is blocked, never bound, "
                        + "or that this handset cannot route to it. Logged once per app start.");
    }

    public static void fetchPolicy(Context context, NotifyMeService server) {
        if (context == null || server == null) return;
        if (!ApiConfig.isConfigured()) return;

        if (!NetworkStateReceiver.isOnline()) return;

        // The timestamp is taken before the request, so a failed attempt also holds off the next
        // one. For example, a call at t=0 s blocks calls at t=45 s, and the next fetch can run at
        // t=60 s.
        long now = System.currentTimeMillis();
        // At most one fetch a minute.
        if (lastFetchMillis != 0 && now - lastFetchMillis < 60000) return;
        lastFetchMillis = now;

        String url = buildPolicyUrl();
        // An unbuildable URL returns without counting a failure.
        if (url == null) return;

        try {
            // Blocking call; fetchPolicy must run off the main thread.
            Response<ReminderPolicyResponse> response = server.getReminderPolicy(url).execute();
            ReminderPolicyResponse body = response.body();
            if (!response.isSuccessful() || body == null) {
                Log.d("NM/POLICY", "no venue policy (http " + response.code() + ")");
                // An HTTP error or an empty body counts toward the three-failure threshold, the
                // same as an exception.
                recordFailure("http " + response.code());
                return;
            }

            // It answered - so say how many attempts it had taken.
            if (failureCount > 0) {
                app.alert.DiagLog.writePipelineLine("POLICY_FETCH", "none", "none",
                        "listener answered again after " + failureCount + " consecutive failed attempt(s)");
            }

            // The count resets on any successful reply. listenerDown is not reset, so the
            // MOBILE_LISTENER line still logs at most once per app start.
            failureCount = 0;
            // Delays, hidden tiles, PIN, MOTD and locked-alert screen are stored one after
            // another. An exception midway keeps those already stored and counts as a failure.
            AlarmDelays.setVenuePolicy(context, body.getVibrateMs(), body.getNotifyMs());
            app.alert.TileVisibility.storeHiddenTiles(context, body.getHiddenTiles());

            // Logout-PIN and MOTD, both from the same reply.
            VenuePolicy.storeVenuePolicy(context, body.getLogoutPinSha256(),
                    body.getMotdText(), body.getMotdRevision());

            // Which screen an alert opens on a locked handset.
            VenuePolicy.setLockedAlertScreen(context, body.getLockedAlertScreen());

           Log.d("NM/POLICY", "policy fetched: " + AlarmDelays.describe(context));
        } catch (Exception e) {
            // Server down or endpoint missing. Keep current cache.
            Log.d("NM/POLICY", "venue policy unreachable - keeping cached value");
            // The cached policy is left untouched. Only the failure count moves.
            recordFailure(app.alert.DiagLog.describeFailure(e));
        }
    }

    private static String buildPolicyUrl() {
        String base = ApiConfig.baseUrl;
        if (base == null || base.trim().isEmpty()) return null;
        base = base.trim();
        if (!base.startsWith("http://") && !base.startsWith("https://")) base = "http://" + base;
        HttpUrl parsed = HttpUrl.parse(base);
        if (parsed == null) return null;
        // Same host, port 8010.
        return parsed.scheme() + "://" + parsed.host() + ":8010/api/MobileReminderPolicy/";
    }
}
