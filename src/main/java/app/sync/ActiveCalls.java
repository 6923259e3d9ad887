package app.sync;

import app.alert.EventLogger;
import app.alert.UiHelper;
import app.config.ApiConfig;
import app.prefs.AppPreferences;

import android.content.Context;

import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.data.source.remote.response.GetEventHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import retrofit2.Response;

/**
 * The open calls the server holds for the signed-in attendant on this device, fetched on demand.
 * The lookup is keyed on user AND device.
 */
public abstract class ActiveCalls {

    /**
     * Tag that every log line written by this class carries.
     */
    private static final String EVENT_LOG = "ACTIVE_CALLS";

    /**
     * The open calls from one fetch, and whether that fetch can be trusted.
     *
     * <p>{@code connected} is true only for a complete answer from the server (or when nobody is
     * signed in, which is trivially empty). It is false when the device is offline, the request
     * failed, or the reply could not be read — in those cases nothing may be concluded about any
     * call, and {@link #isCallUnlisted} always answers false.
     *
     * <p>{@code calls} holds the open calls' MobileAppmessage_Id values ("?" when missing).
     */
    public static final class ActiveCallsSnapshot {

        public final boolean connected;
        /**
         * This is events.size(). It counts events whose id is missing or repeated, so it can
         * exceed calls.size().
         */
        public final int openCount;     // open calls for this user+device
        /**
         * A status that does not parse counts as 0, so it lands here as unparked.
         */
        public final int unparkedCount; // open calls whose status lacks the 0x20 flag
        public final Set calls;         // open MobileAppmessage_Id(s) for this user+device

        ActiveCallsSnapshot(boolean connected, int openCount, int unparkedCount, Set calls) {
            this.connected = connected;
            this.openCount = openCount;
            this.unparkedCount = unparkedCount;
            // A null set becomes an empty one. Otherwise readers get an unmodifiable view, so they
            // cannot change the set through the snapshot.
            this.calls = calls == null ? Collections.<String>emptySet() : Collections.unmodifiableSet(calls);
        }

        /**
         * True ONLY when this is a trustworthy answer AND it does not list {@code eventId}. A bare
         * {@code !calls.contains(...)} would also be true when the device never managed to ask.
         */
        public boolean isCallUnlisted(String eventId) {
            // A null or blank id is never reported as unlisted. Ids are matched after trimming.
            if (!connected || eventId == null || eventId.trim().isEmpty()) return false;
            return !calls.contains(eventId.trim());
        }
    }

    // The most recent successful snapshot, for readers that must not issue a network call of
    // their own. Updated only when a fetch actually completes.
    private static volatile ActiveCallsSnapshot lastSnapshot = null;
    /**
     * Starts empty. Every summary holds at least "0/0 []", so the first successful fetch is always
     * logged.
     */
    private static volatile String lastSummary = "";

    /**
     * Fetch and return the current attendant's open calls.
     *
     * @param appContext Application Context
     * @param service    the NotifyMe service, or null when it is unavailable
     */
    public static ActiveCallsSnapshot fetchActiveCalls(Context appContext, NotifyMeService service) {
        // Every early exit here is non-authoritative and leaves lastSnapshot untouched.
        if (appContext == null || service == null || !ApiConfig.isConfigured()) {
            return new ActiveCallsSnapshot(false, 0, 0, null);
        }
        // Offline gives the same non-answer as any other failure: it names no call, so no call
        // can be taken as resolved from an empty list that was never fetched.
        if (!NetworkStateReceiver.isOnline()) {
            return new ActiveCallsSnapshot(false, 0, 0, null);
        }
        AppPreferences prefs = AppPreferences.getInstance(appContext);
        // A stored 0, or nothing stored, reads as nobody signed in.
        int usersID = prefs.getInt("usersAvaillUpdateID", 0);
        int deviceId = prefs.getInt("serviceDeviceID", 0);
        // Nobody signed in, or no device: nothing is open for this attendant.
        if (usersID <= 0 || deviceId <= 0) {
            // Authoritative but empty, so isCallUnlisted answers true for every id. This path does
            // not update lastSnapshot.
            return new ActiveCallsSnapshot(true, 0, 0, new TreeSet<String>());
        }
        String url = ApiConfig.baseUrl + "/api/event";
        try {
            Response<ArrayList<GetEventHistory>> response =
                    service.getEventHistory(url, usersID, deviceId, false).execute();
            // A non-2xx reply, or one with no body, is treated exactly like an exception.
            if (!response.isSuccessful() || response.body() == null) {
                // connected=false keeps the snapshot non-authoritative.
                EventLogger.logFailure(EVENT_LOG, "none",
                        "could not read open calls: http " + response.code() + " from " + url);
                return new ActiveCallsSnapshot(false, 0, 0, null);
            }
            List<GetEventHistory> events = response.body();
            int openCount = events.size();
            int unparked = 0;
            TreeSet<String> calls = new TreeSet<>();
            for (GetEventHistory e : events) {
                int status = UiHelper.parseIntOr(e.getStatus(), 0, "active call status");
                if ((status & 0x20) == 0) unparked++;
                String k = e.getMobileAppmessage_Id();
                // Every event with no id collapses into a single "?" entry. Three events with two
                // missing ids give openCount=3 and a set of "?" plus one id.
                calls.add(k == null ? "?" : k);
            }
            // Logged only when the answer CHANGES.
            String summary = openCount + "/" + unparked + " " + calls;
            if (!summary.equals(lastSummary)) {
                EventLogger.writePipelineLine(EVENT_LOG, "none", "none",
                        "open=" + openCount + " unparked=" + unparked + " calls=" + calls);
                lastSummary = summary;
            }
            ActiveCallsSnapshot fresh = new ActiveCallsSnapshot(true, openCount, unparked, calls);
            // Only a completed, readable answer replaces lastSnapshot. Failures keep the previous
            // good one for offline readers.
            lastSnapshot = fresh;
            return fresh;
        } catch (Exception e) {
            // connected=false keeps the snapshot non-authoritative.
            EventLogger.logFailureWithCause(EVENT_LOG, "none",
                    "open-call lookup failed", e);
            return new ActiveCallsSnapshot(false, 0, 0, null);
        }
    }

    /**
     * The most recent snapshot a successful fetch produced, or null if none has.
     * Never issues a network call.
     */
    public static ActiveCallsSnapshot getLastSnapshot() {
        // This may be arbitrarily old, since nothing here records when it was taken.
        return lastSnapshot;
    }

}
