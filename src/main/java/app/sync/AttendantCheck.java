package app.sync;

import app.alert.AttendantSession;
import app.alert.CloseHold;
import app.alert.EventLogger;
import app.config.ApiConfig;
import app.prefs.AppPreferences;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.data.source.remote.response.MobileSignedInUserResponse;
import com.evlaren.notifyme.models.response.SignedInUserResponse;
import com.evlaren.notifyme.service.AlertSoundService;
import com.evlaren.notifyme.utills.CloseDraft;

import okhttp3.HttpUrl;

import retrofit2.Response;

/**
 * Detects a mismatch between the attendant identity this handset believes it is signed in
 * as and the one the server believes holds this device.
 *
 * <p>{@link #checkListenerAttendant} asks the service listener
 * ({@code :8010/api/MobileSignedInUser/?device=N}), which identifies the attendant. When it gives
 * no answer, {@link #checkSignedInAttendant} falls back to {@code GET {BASE_URL}/api/Users/{deviceId}},
 * whose {@code user_ID} is a roster row id and so cannot be compared with the attendant id; that
 * path only reports nobody signed in, a 500, or that it cannot identify the attendant.
 *
 * <p>A mismatch is flagged at once for the on-screen warning, but logged as a fault only when the
 * same mismatch is seen on two consecutive checks. A confirmed mismatch that has persisted for at
 * least three minutes leads to adopting the server's attendant once the handset is idle.
 */
public abstract class AttendantCheck {

    private static final String EVENT_CHECK = "ATTENDANT_CHECK";
    private static final String EVENT_ADOPT = "ATTENDANT_ADOPT";

    /**
     * lastCheckTime starts at 0, so the first call after start-up always runs.
     */
    private static final long CHECK_INTERVAL_MS = 60 * 1000; // Check at most once per minute

    // Interval used after /api/Users/{deviceId} returned 500: every 30 minutes instead of every minute.
    private static final long INACTIVE_BACKOFF_INTERVAL_MS = 30 * 60 * 1000;
    /**
     * This is set before any request is made. A failing or throwing check still waits out the full
     * interval.
     */
    private static volatile long lastCheckTime = 0;
    /**
     * Set only by a 500 from the fallback. Cleared when the listener answers, on a fallback 404,
     * or on a readable fallback reply. Other failures leave it as it was.
     */
    private static volatile boolean backoffActive = false;

    // The key last logged for an agreement or confirmed mismatch, so neither is re-written every minute.
    private static volatile String lastLoggedKey = "";
    // The mismatch seen on the previous check, awaiting confirmation.
    private static volatile String pendingMismatchKey = "";
    // The 500 notice is logged once, not on every cycle.
    private static volatile boolean inactiveNoticeLogged = false;

    // True while a mismatch is flagged (see isMismatchFlagged()).
    private static volatile boolean mismatchFlagged = false;

    // The identities from the most recent mismatch, so the warning can name them.
    private static volatile int displayedAttendantId = 0;
    private static volatile int serverAttendantId = 0;
    /**
     * Several methods have a parameter or local also named deviceId that hides this field. Only
     * recordMismatch writes the field; clearMismatch zeroes it and buildWarningText reads it.
     */
    private static volatile int deviceId = 0;

    // When the current mismatch was first seen, so adoption can wait for it to persist.
    private static volatile long firstMismatchTime = 0;
    // Guard rail: the most recent adoption attempt, and whether this handset gave up adopting.
    private static volatile long adoptionAttemptTime = 0;
    /**
     * Only tryAdoptServerAttendant sets this, and nothing clears it, so abandonment lasts as long
     * as the process.
     */
    private static volatile boolean adoptionAbandoned = false;
    /**
     * 10 minutes = 600000 ms. The log message divides by 60000 to print "10".
     */
    private static final long CLOBBER_WINDOW_MS = 10 * 60 * 1000;

    /**
     * Sign in as the server's attendant once the mismatch has persisted for at least three
     * minutes and the handset is idle. If the sides disagree again within
     * {@link #CLOBBER_WINDOW_MS} of an adoption, automatic adoption is abandoned for good.
     *
     * @return true when an adoption was initiated
     */
    private static boolean tryAdoptServerAttendant(
            Context appContext,
            NotifyMeService notifyMeService,
            int serverID,
            int phoneAttendantId,
            int deviceId) {
        // A serverID of 0 means the server has nobody on the device. There is no one to adopt, so
        // that mismatch only raises the warning.
        if (adoptionAbandoned || serverID <= 0) return false;
        long now = System.currentTimeMillis();
        // The wait is 3 * 60 * 1000 = 180000 ms from the first sighting. With checks a minute
        // apart, adoption comes no earlier than the fourth sighting of the same key.
        if (firstMismatchTime == 0 || now - firstMismatchTime < 3 * 60 * 1000) {
            return false;
        }

        // Guard rail: a new disagreement soon after an adoption means adopting again would only
        // keep changing the operator's identity.
        if (adoptionAttemptTime != 0 && now - adoptionAttemptTime < CLOBBER_WINDOW_MS) {
            adoptionAbandoned = true;
            EventLogger.logFailure(EVENT_ADOPT, "none",
                    "ABANDONING automatic adoption on this handset. It adopted the server's "
                            + "attendant and then disagreed again within " + CLOBBER_WINDOW_MS / 60000 + " minutes, "
                            + "which means the two sides do not agree on who is on device " + deviceId + " and "
                            + "adopting again would keep changing the operator's identity. The login procedure permits two roster rows to hold "
                            + "one device, so this is a SERVER-SIDE DATA FAULT. Still reporting, no longer acting.");
            return false;
        }

        // The identity switch is deferred while the handset has any work in hand.
        String blockingWork = getIdleBlockReason(appContext);
        // A deferral leaves adoptionAttemptTime unchanged, so it does not count toward the guard
        // rail. Each later confirmed check tries again.
        if (blockingWork != null) {
            EventLogger.writePipelineLine(EVENT_ADOPT, "none", "none",
                    "adoption DEFERRED: " + blockingWork
                            + ". The handset will change identity once it is idle; a call in hand outranks a bookkeeping correction.");
            return false;
        }
        // Recorded before the login starts, so the guard rail counts this attempt even if no
        // callback ever arrives.
        adoptionAttemptTime = now;

        // Log the intent before attempting, so a hung request still leaves the trail.
        EventLogger.writePipelineLine(EVENT_ADOPT, "none", "none",
                "ADOPTING the server's attendant on device " + deviceId + ": signing out of user "
                        + phoneAttendantId + " and signing in as user " + serverID
                        + ". The disagreement has persisted " + ((now - firstMismatchTime) / 1000)
                        + "s and the handset is idle. THE PERSON HOLDING THIS HANDSET IS NOW SIGNED IN AS A "
                        + "DIFFERENT ATTENDANT and is being told so on screen.");

        // Opened before the login. Each callback closes it: completeAdoption on success,
        // cancelAdoption on error.
        AttendantSession.beginAdoption(serverID, phoneAttendantId, deviceId);
        AutoLogin.loginAttendant(appContext, notifyMeService, serverID, new AutoLogin.AutoLoginListener() {
            @Override
            public void onSuccess(String response) {
                // This clears the flag, the pending key and firstMismatchTime, but not
                // adoptionAttemptTime. The guard rail stays armed.
                resetMismatchState();
                AttendantSession.completeAdoption(response);
                EventLogger.writePipelineLine(EVENT_ADOPT, "none", "none",
                        "adoption COMPLETE - this handset is now signed in as the attendant the server has on device "
                                + deviceId);
            }

            @Override
            public void onError(String error) {
                AttendantSession.cancelAdoption();
                // A failed login does not count toward the guard rail, so the next confirmed check
                // may try again.
                adoptionAttemptTime = 0;
                EventLogger.logFailure(EVENT_ADOPT, "none",
                        "adoption did NOT happen: " + error + ". NOTHING WAS CHANGED - this handset is still signed in as attendant "
                                + phoneAttendantId + ", which is the state it was already in, and the operator has not been interrupted. The divergence is still being reported and will be retried after the cooldown.");
            }
        });
        // True means only that the login was started. recordMismatch ignores this result.
        return true;
    }

    /**
     * Reset mismatch detection state, e.g. after a successful adoption.
     */
    static void resetMismatchState() {
        clearMismatch();
    }

    /**
     * Clear the mismatch flag, the identities it names, the pending key and its start time together.
     */
    private static void clearMismatch() {
        // lastLoggedKey is left alone, so a recurring condition is not logged twice in a row.
        mismatchFlagged = false;
        pendingMismatchKey = "";
        displayedAttendantId = 0;
        serverAttendantId = 0;
        deviceId = 0;
        firstMismatchTime = 0;
    }

    /**
     * Compare the phone's attendant against the server's belief via the service listener.
     *
     * @return true if the service listener answered the question (mismatch or not), false if
     *         the caller should fall through to {@code /api/Users/{deviceId}}.
     */
    private static boolean checkListenerAttendant(Context appContext, NotifyMeService notifyMeService,
            int phoneAttendantId, int deviceId) {
        // No usable base URL means falling back to the main API.
        String url = buildMobileSignedInUrl(deviceId);
        if (url == null) {
            return false;
        }
        try {
            Response<MobileSignedInUserResponse> response =
                    notifyMeService.getMobileSignedInUser(url).execute();

            // Checked before isSuccessful, so a listener without this route falls back instead of
            // counting as an answer.
            if (response.code() == 404) {
                // The listener does not have this route.
                return false;
            }

            MobileSignedInUserResponse body = response.body();
            // The order of the checks below matters. An error answer must be caught before the
            // nobody-signed-in test, or a fault would read as nobody.
            if (!response.isSuccessful() || body == null || !body.isUsable()) {
                // No usable answer; fall back.
                return false;
            }

            // Returns true, so there is no fallback and backoff is cleared. Mismatch state is left
            // as it was.
            if (body.isServerError()) {
                // source=error is the listener saying something broke, NOT that nobody is signed in.
                EventLogger.logFailure(EVENT_CHECK, "none",
                        "the listener could not determine the signed-in attendant for device " + deviceId
                                + " (source=error) - not treating this as nobody signed in");
                return true;
            }

            // The roster row is part of the mismatch key. A change of roster row counts as a new
            // mismatch and restarts the confirmation and the three-minute timer.
            String conclusion = "phone=" + phoneAttendantId
                    + " server=" + body.getNmUserId()
                    + " rosterRow=" + body.getRosterRowId()
                    + " device=" + deviceId;
            if (body.isNobodySignedIn()) {
                // A server id of 0 selects the "nobody" warning, and adoption refuses it.
                recordMismatch(appContext, notifyMeService, "listener none " + conclusion,
                        "this handset believes attendant " + phoneAttendantId + " is signed in, but the server has "
                                + "NOBODY on device " + deviceId + " (source=" + body.getSource() + "). " + conclusion,
                        0, phoneAttendantId, deviceId);
                return true;
            }
            // This branch and the two below neither record nor clear a mismatch. A flagged warning
            // stays up, and its pending key can still be confirmed on a later check.
            if (body.isStaleOnly()) {
                // Only closed roster rows hold the device: not compared.
                EventLogger.writePipelineLine(EVENT_CHECK, "none", "none",
                        "listener says device " + deviceId + " is held only by CLOSED roster rows (source=stale) - "
                                + "NOT compared. This is a non-answer with a reason, not a finding about the handset. "
                                + conclusion);
                return true;
            }
            if (body.lacksSignedInVerdict()) {
                // No 'signedIn' verdict in the answer: not compared.
                EventLogger.writePipelineLine(EVENT_CHECK, "none", "none",
                        "listener answered for device " + deviceId + " but sent no 'signedIn' verdict, so this service "
                                + "predates the fix for the stale-row selector. NOT compared - that version returns a "
                                + "real but wrong user id, and comparing it would report a mismatch on a healthy handset. "
                                + "Restarting the NotifyMe service on a current build turns this check on, with no app change. "
                                + conclusion);
                return true;
            }
            if (!body.isSignedIn()) {
                // A roster row that is not a live sign-in is not compared.
                EventLogger.writePipelineLine(EVENT_CHECK, "none", "none",
                        "listener returned a roster row for device " + deviceId + " that the server does not call a "
                                + "live sign-in (loginStatus=" + body.getLoginStatus()
                                + ", source=" + body.getSource() + ") - NOT compared, a stale row is not a mismatch. "
                                + conclusion);
                return true;
            }
            if (body.getNmUserId() == phoneAttendantId) {
                // Agreement clears any mismatch.
                clearMismatch();
                // The key holds both ids, so agreement is logged once per attendant and device
                // pair.
                logMismatchOnce("listener agree=" + phoneAttendantId + " device=" + deviceId,
                        "handset and server agree that attendant " + phoneAttendantId
                                + " is signed in on device " + deviceId + " (via listener). " + conclusion);
                return true;
            }
            recordMismatch(appContext, notifyMeService, "listener " + conclusion,
                    "this handset has attendant " + phoneAttendantId + " signed in, the server has attendant "
                    + body.getNmUserId() + " on device " + deviceId + ". " + conclusion,
                    body.getNmUserId(), phoneAttendantId, deviceId);
            return true;

        } catch (Exception e) {
            // Listener unreachable; fall back.
            return false;
        }
    }

    /**
     * The warning shown on the phone when a mismatch is flagged. It names the phone's attendant,
     * the server's attendant (or nobody) and the device, and asks the operator to sign out of
     * both sides and sign in again using the phone.
     *
     * @return the warning body, or empty when there is no mismatch to report.
     */
    public static CharSequence buildWarningText() {
        // Callers can treat an empty result as "show no warning".
        if (!mismatchFlagged) return "";
        // Each field is read once, so the text uses one value of each throughout.
        final int wrongAttendant = displayedAttendantId;
        final int rightAttendant = serverAttendantId;
        final int device = deviceId;

        SpannableStringBuilder b = new SpannableStringBuilder();
        // 0 comes from the two nobody-signed-in paths.
        if (rightAttendant <= 0) {
            b.append("THIS HANDSET MAY NOT RECEIVE YOUR CALLS.\n\n");
            b.append("This phone is signed in as attendant ")
             .append(String.valueOf(wrongAttendant))
             .append(", but the server has NOBODY signed in on this device (device ")
             .append(String.valueOf(device))
             .append(").\n\n");
        } else {
            b.append("THIS HANDSET IS SHOWING THE WRONG ATTENDANT'S CALLS.\n\n");
            b.append("This phone is signed in as attendant ")
             .append(String.valueOf(wrongAttendant))
             .append(", but the server has attendant ")
             .append(String.valueOf(rightAttendant))
             .append(" on this device (device ")
             .append(String.valueOf(device))
             .append(").\n\n");
        }
        b.append("YOUR CALLS WILL NOT APPEAR\n");
        b.append("Sign out from both this handset and the NotifyMe Client, then sign in ");
        // Start index of the underlined phrase. EXCLUSIVE_EXCLUSIVE keeps any later appends from
        // being underlined.
        int u1 = b.length();
        b.append("using the phone");
        b.setSpan(new UnderlineSpan(), u1, b.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return b;
    }

    /** Whether a mismatch is currently flagged. */
    public static boolean isMismatchFlagged() {
        return mismatchFlagged;
    }

    /** Build the service listener URL from {@link ApiConfig#baseUrl}, or null if unconfigured. */
    private static String buildMobileSignedInUrl(int deviceId) {
        try {
            String base = ApiConfig.baseUrl;
            if (base == null || base.trim().isEmpty()) return null;
            base = base.trim();
            if (!base.startsWith("http://") && !base.startsWith("https://")) {
                base = "http://" + base;
            }
            HttpUrl parsed = HttpUrl.parse(base);
            if (parsed == null) return null;
            return parsed.scheme() + "://" + parsed.host() + ":8010"
                    + "/api/MobileSignedInUser/?device=" + deviceId;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Record a mismatch. The first sighting flags it, starts its timer and notes that it was
     * seen; the same key on the next check is logged as confirmed and may lead to adoption.
     */
    private static void recordMismatch(Context appContext, NotifyMeService notifyMeService,
            String key, String message, int serverId, int phoneId, int devId) {
        // Flag at once so the warning can show it; the fault is only logged once confirmed.
        mismatchFlagged = true;
        // Identities are refreshed on every sighting, so the warning names the latest ones.
        displayedAttendantId = phoneId;
        serverAttendantId = serverId;
        deviceId = devId;
        // A different key restarts the timer. The listener and fallback use different key formats,
        // so switching source restarts confirmation.
        if (!key.equals(pendingMismatchKey)) {
            pendingMismatchKey = key;
            firstMismatchTime = System.currentTimeMillis();
            EventLogger.writePipelineLine(EVENT_CHECK, "none", "none",
                    "disagreement seen, NOT YET CALLED A FAULT: " + message
                            + ". A shift change looks exactly like this for the first minute - measured, a sign-in one "
                            + "second earlier produced this same line - so it is confirmed on the next pass or forgotten. "
                            + "Local state is being treated as untrusted meanwhile.");
            return;
        }
        // Repeats of the same confirmed key are suppressed by logMismatchOnce. Adoption is still
        // retried on every check.
        logMismatchOnce(key, "MISMATCH CONFIRMED on two consecutive checks a minute apart: " + message
                + ". Open-call lookups are keyed on user AND device, so this handset is asking "
                + "about the wrong attendant's calls and the calls assigned to whoever holds it are invisible here.");

        // Recovery: adopt the server's attendant if the confirmed mismatch has persisted long enough.
        tryAdoptServerAttendant(appContext, notifyMeService, serverId, phoneId, devId);
    }

    /** Write a log line only if it is new — keeps the pipeline log to one entry per condition. */
    private static void logMismatchOnce(String key, String message) {
        // Agreement and mismatch share this one key. Alternating between them logs each change.
        if (key.equals(lastLoggedKey)) return;
        EventLogger.writePipelineLine(EVENT_CHECK, "none", "none", message);
        lastLoggedKey = key;
    }


    /**
     * Compare the signed-in attendant on this device with the server's belief.
     *
     * Throttled to once per minute, or once per 30 minutes after {@code /api/Users/{deviceId}}
     * returned 500.
     *
     * @param appContext Application Context
     */
    public static void checkSignedInAttendant(Context appContext, NotifyMeService notifyMeService) {
        try {
            if (appContext == null || notifyMeService == null) return;
            // Nothing to ask while unconfigured or offline.
            if (!ApiConfig.isConfigured() || !NetworkStateReceiver.isOnline()) return;

            long now = System.currentTimeMillis();
            long interval = backoffActive ? INACTIVE_BACKOFF_INTERVAL_MS : CHECK_INTERVAL_MS;
            if (now - lastCheckTime < interval) return;
            // Stamped before any request, so overlapping callers within the interval return at
            // once.
            lastCheckTime = now;

            AppPreferences prefs = AppPreferences.getInstance(appContext);
            int usersAvailId = prefs.getInt("usersAvaillUpdateID", 0);
            int deviceId = prefs.getInt("serviceDeviceID", 0);
            // Nobody signed in: no check runs, and any existing mismatch state is kept.
            if (usersAvailId <= 0 || deviceId <= 0) return;

            // ── Preferred source: the service listener, which identifies the attendant.
            if (checkListenerAttendant(appContext, notifyMeService, usersAvailId, deviceId)) {
                backoffActive = false;
                return;
            }

            // ── Fallback: ask the main API for the device's signed-in user.
            String url = ApiConfig.baseUrl + "/api/Users/" + deviceId;
            Response<SignedInUserResponse> response =
                    notifyMeService.getSignedInUserForDevice(url).execute();

            if (response.code() == 500) {
                // The check cannot run here; say so once and back off.
                backoffActive = true;
                // Never reset, so the notice appears once per process even if the 500 stops and
                // returns.
                if (!inactiveNoticeLogged) {
                    inactiveNoticeLogged = true;
                    EventLogger.logFailure(EVENT_CHECK, "none",
                            "cannot verify the signed-in attendant: the service listener has no /api/MobileSignedInUser/ " +
                            "route AND GET /api/Users/{deviceId} returns 500 (the known UserGroups projection fault in a binary " +
                            "with no source). THE CHECK IS INACTIVE at this site - absence of mismatch lines here means nothing " +
                            "was looked at, not that nothing was wrong. Retrying every 30 minutes; restarting the NotifyMe service " +
                            "is what turns this on, with no app change.");
                }
                return;
            }

            // A 404 is read as the server having nobody on the device.
            if (response.code() == 404) {
                backoffActive = false;
                recordMismatch(appContext, notifyMeService,
                        "server=NOBODY phone=" + usersAvailId + " device=" + deviceId,
                        "this handset believes attendant " + usersAvailId
                        + " is signed in, but the server has NOBODY signed in on device " + deviceId, 0,
                        usersAvailId, deviceId);
                return;
            }

            SignedInUserResponse user = response.body();
            // No comparison is made, so mismatch state is left as it was.
            if (response.isSuccessful() && user != null) {
                backoffActive = false;
                // This answer's user_ID is a roster row id, not a person id, so it is not compared.
                EventLogger.writePipelineLine(EVENT_CHECK, "none", "none",
                        "the main API answered for device " + deviceId + " but CANNOT identify the attendant - " +
                        "its user_ID field carries the roster row id, not the person. THE CHECK IS INACTIVE at this site " +
                        "until the service is running a build with /api/MobileSignedInUser/. Reporting nothing rather than " +
                        "comparing incomparable ids.");
                return;
            }

            // Other failure — cannot verify; the next check retries.
            EventLogger.logFailure(EVENT_CHECK, "none",
                    "could not read the signed-in attendant: http " + response.code() + " from " + url);
        } catch (Exception e) {
            EventLogger.logFailureWithCause(EVENT_CHECK, "none",
                    "the signed-in attendant check failed", e);
        }
    }

    /**
     * Why an identity switch should wait, or null when the handset is idle.
     */
    private static String getIdleBlockReason(Context appContext) {
        try {
            // Checks run cheapest first. Each returns a reason as soon as one applies.
            if (AlertSoundService.isSoundingFor(null)) return "an alert is sounding";
            if (CloseHold.isCloseHoldActive()) return "the operator is part-way through closing a call";
            if (!CloseDraft.load(appContext).isEmpty()) return "there are saved call-close notes that have not been sent";
            ActiveCalls.ActiveCallsSnapshot snap = ActiveCalls.getLastSnapshot();
            // Null means no successful fetch yet. A snapshot may be old because nothing fetches
            // here.
            if (snap == null) return "the open-call count is unknown, so this handset may have work in hand";
            if (snap.openCount > 0) return snap.openCount + " call(s) still open for the current attendant";
            return null;
        } catch (Exception e) {
            // A failure counts as busy, so an error defers the switch rather than allowing it.
            return "could not establish whether the handset is idle (" + EventLogger.describeFailure(e) + ")";
        }
    }
}
