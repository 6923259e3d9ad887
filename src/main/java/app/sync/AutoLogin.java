package app.sync;

import app.prefs.AppPreferences;

import android.content.Context;

import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.data.source.remote.request.AccountRequest;
import com.evlaren.notifyme.data.source.remote.response.GetUser;
import com.evlaren.notifyme.data.source.remote.response.MobileSignedInUserResponse;
import com.evlaren.notifyme.models.response.SignedInUserResponse;

import java.util.ArrayList;

import okhttp3.HttpUrl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.config.ApiConfig;

/**
 * Signs an attendant in automatically, using the {@code serviceDeviceID}
 * configured on this handset.
 *
 * <p>Only an identity reported by the server is ever used. When it cannot
 * be established, nothing is changed and
 * {@link AutoLoginListener#onError(String)} says why.
 */
public abstract class AutoLogin {

    /**
     * onSuccess always arrives on the "nm-autologin-store" worker thread. onError may come from an
     * enqueue callback, from the caller's thread for the early checks, or from "nm-autologin-id".
     */
    public interface AutoLoginListener {
        /** Signed in and registered; carries the resolved name, empty if it could not be resolved. */
        void onSuccess(String userName);

        /** Not signed in; the reason is a short diagnostic text. */
        void onError(String reason);
    }

    /**
     * Looks up who is signed in on this handset's device and signs them in.
     * Does nothing if someone is already signed in here.
     */
    public static void attemptAutoLogin(Context context, NotifyMeService server, AutoLoginListener listener) {
        // Passing 0 as the attendant makes the flow ask the mobile listener who is signed in on
        // this device. Passing false keeps the already-logged-in guard.
        runAutoLogin(context, server, false, 0, listener);
    }

    /**
     * Signs in a specific attendant by id, through the same sequence as
     * {@link #attemptAutoLogin}, even when someone is already signed in.
     */
    public static void loginAttendant(Context context, NotifyMeService server, int attendantUserId, AutoLoginListener listener) {
        // An attendantUserId of 0 or less falls back to the device lookup, the same as
        // attemptAutoLogin.
        runAutoLogin(context, server, true, attendantUserId, listener);
    }

    /**
     * @param allowWhileLoggedIn     skip the "already logged in" check.
     * @param explicitAttendantId    the attendant to sign in; 0 or less means
     *                               look up who is signed in on this device.
     */
    private static void runAutoLogin(Context context, NotifyMeService server, boolean allowWhileLoggedIn, int explicitAttendantId, AutoLoginListener listener) {
        AppPreferences prefs = AppPreferences.getInstance(context);

        // This check runs before the device and connectivity checks, so a handset that is already
        // signed in reports that even while offline.
        if (!allowWhileLoggedIn && prefs.getBoolean("isLoggedIn", false)) {
            // Don't swap accounts out from under an attendant already signed in.
            listener.onError("already logged in");
            return;
        }

        // 0 is also the default for a missing key, so "never set" and "set to 0" are treated
        // alike.
        int serviceDeviceId = prefs.getInt("serviceDeviceID", 0);
        if (serviceDeviceId == 0) {
            // No device configured for this handset; don't guess one.
            listener.onError("no device configured on this handset yet");
            return;
        }

        if (!NetworkStateReceiver.isOnline()) {
            listener.onError("no connectivity");
            return;
        }

        final long startedMs = System.currentTimeMillis();
        String deviceServiceUrl = ApiConfig.baseUrl + "/api/Users/" + serviceDeviceId;
        app.alert.DiagLog.logNetRequest("GET", deviceServiceUrl, "(none)", "none");

        server.getSignedInUserForDevice(deviceServiceUrl).enqueue(new Callback<SignedInUserResponse>() {
            /**
             * Establish WHICH ATTENDANT is on this device before changing anything.
             * Nobody's account is touched until this returns a real id.
             */
            private void resolveAndStore(NotifyMeService server, int serviceDeviceId, AutoLoginListener listener, SignedInUserResponse response, Context context) {
                // This is a blocking network call. It is only reached on the "nm-autologin-id"
                // thread.
                int attendantUserId = AutoLogin.findAttendantId(server, serviceDeviceId);

                // 0 is what fetchAttendantId returns on every failure. Negative ids are rejected
                // as well.
                if (attendantUserId <= 0) {
                    // Signing in anyway could register this handset for another
                    // attendant's alerts. Do nothing.
                    listener.onError("could not establish WHICH ATTENDANT is on device " + serviceDeviceId
                            + " from a correctly-named source, so nothing was changed");
                    return;
                }

                app.alert.DiagLog.writePipelineLine("AUTOLOGIN_FOUND", "none", "none",
                        "device=" + serviceDeviceId + " attendant=" + attendantUserId + " rosterRow=" + response.getRosterRowId());
                AutoLogin.storeLogin(context, server, serviceDeviceId, attendantUserId, response, listener);
            }

            @Override
            public void onResponse(Call<SignedInUserResponse> call, Response<SignedInUserResponse> response) {
                app.alert.DiagLog.logNetResponse("GET", deviceServiceUrl, response.code(),
                        System.currentTimeMillis() - startedMs, "none", null);
                // 404 and 500 are tested before isSuccessful() so each gets its own message
                // instead of the generic FAULT text.
                if (response.code() == 404) {
                    listener.onError("BENIGN 404: nobody signed in on device " + serviceDeviceId);
                    return;
                }
                if (response.code() == 500) {
                    // The lookup route itself fails on the server; report that rather
                    // than treating it as nobody signed in.
                    app.alert.DiagLog.logFailure("AUTOLOGIN", "none",
                            "lookup route is BROKEN (http 500) - an attendant may well be signed in on device "
                                    + serviceDeviceId + " but the server cannot report who. Known defect: "
                                    + "UserProvider.GetByID projects UserGroups, which is not a column. Server-side fix required.");
                    listener.onError("FAULT 500: lookup route broken, not a missing sign-in");
                    return;
                }
                // This covers any other non-2xx status, and a 2xx whose body is empty.
                if (!response.isSuccessful() || response.body() == null) {
                    app.alert.DiagLog.logFailure("AUTOLOGIN", "none",
                            "lookup returned an unexpected http " + response.code() + " - treating as not signed in");
                    listener.onError("FAULT " + response.code() + ": unexpected lookup status");
                    return;
                }

                SignedInUserResponse body = response.body();
                // An unusable assignment stops here, before any identity lookup or registration.
                if (!body.isUsable()) {
                    listener.onError("lookup returned no usable assignment");
                    return;
                }

                // This branch is taken by attemptAutoLogin, and by loginAttendant when given an id
                // of 0 or less.
                if (explicitAttendantId <= 0) {
                    // The identity lookup is a blocking call, so it runs off the callback thread.
                    new Thread(() -> resolveAndStore(server, serviceDeviceId, listener, body, context),
                            "nm-autologin-id").start();
                    return;
                }
                if (explicitAttendantId <= 0) {
                    listener.onError("could not establish WHICH ATTENDANT is on device " + serviceDeviceId
                            + " from a correctly-named source, so nothing was changed. The assignment lookup succeeded; only the identity is unavailable.");
                    return;
                }

                // The attendant was given by the caller, so no identity lookup is needed.
                String found = "device=" + serviceDeviceId + " attendant=" + explicitAttendantId;
                // The roster row only appears in the log when it is positive.
                if (body.getRosterRowId() > 0) {
                    found += " rosterRow=" + body.getRosterRowId()
                            + " (assignment from /api/Users, identity from /api/MobileSignedInUser)";
                }
                app.alert.DiagLog.writePipelineLine("AUTOLOGIN_FOUND", "none", "none", found);
                AutoLogin.storeLogin(context, server, serviceDeviceId, explicitAttendantId, body, listener);
            }

            @Override
            public void onFailure(Call<SignedInUserResponse> call, Throwable t) {
                // -1 stands in the log for "no HTTP status", because no response was received.
                app.alert.DiagLog.logNetResponse("GET", deviceServiceUrl, -1,
                        System.currentTimeMillis() - startedMs, "none", "transport failure");
                listener.onError("lookup transport failure: " + t.getClass().getSimpleName());
            }
        });
    }

    /**
     * Names who is on this device, or {@code 0} if that could not be
     * established.
     */
    static int findAttendantId(NotifyMeService server, int serviceDeviceId) {
        // Blocking. Call it off the main thread. A result of 0 or less means unknown, never a real
        // attendant.
        return fetchAttendantId(server, serviceDeviceId);
    }

    /** Shared tail of both paths, register, resolve the name, persist, sign in. */
    static void storeLogin(Context context, NotifyMeService server, int serviceDeviceId,
                           int attendantUserId, SignedInUserResponse response, AutoLoginListener listener) {
        // Registration runs before anything is written to preferences. A refused or failed
        // registration leaves the stored login unchanged.
        saveAccount(context, server, serviceDeviceId, attendantUserId, response, listener);
    }

    /**
     * Looks up one attendant's name and group. Never null; either part is
     * empty when it could not be resolved.
     */
    static AttendantInfo lookupAttendant(NotifyMeService server, int attendantUserId) {
        return fetchAttendant(server, attendantUserId);
    }

    /**
     * Reads the {@code nm_User_ID} of who is signed in on a
     * {@code serviceDeviceID}, from the mobile listener on port 8010.
     *
     * <p>Synchronous. Returns {@code 0} on any failure - callers treat that
     * as <i>unknown</i>.
     */
    private static int fetchAttendantId(NotifyMeService server, int serviceDeviceId) {
        try {
            String base = ApiConfig.baseUrl;
            // A blank address yields 0 rather than a malformed URL.
            if (base == null || base.trim().isEmpty()) return 0;
            base = base.trim();
            if (!base.startsWith("http://") && !base.startsWith("https://")) base = "http://" + base;
            HttpUrl parsed = HttpUrl.parse(base);
            if (parsed == null) return 0;

            // Same host, port 8010.
            String url = parsed.scheme() + "://" + parsed.host()
                    + ":8010/api/MobileSignedInUser/?device=" + serviceDeviceId;

            // execute() blocks this thread. Transport errors throw and end up as 0 through the
            // catch below.
            retrofit2.Response<MobileSignedInUserResponse> response =
                    server.getMobileSignedInUser(url).execute();

            MobileSignedInUserResponse body = response.body();
            // Only a successful reply that says signed in yields an id. A signed-in reply carrying
            // 0 still reads as unknown.
            if (response.isSuccessful() && body != null && body.isSignedIn()) {
                return body.getNmUserId();
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    private static AttendantInfo fetchAttendant(NotifyMeService server, int attendantUserId) {
        try {
            // The whole user list is fetched and scanned for the one id.
            retrofit2.Response<ArrayList<GetUser>> response =
                    server.getUser(ApiConfig.baseUrl + "/api/Users").execute();
            if (!response.isSuccessful() || response.body() == null) {
                app.alert.DiagLog.logFailure("AUTOLOGIN", "none",
                        "could not read the user list to resolve a name for attendant "
                                + attendantUserId + ": http " + response.code());
                // An empty name does not stop the sign-in. The caller still stores the id and
                // reports success.
                return new AttendantInfo("", "");
            }
            for (GetUser user : response.body()) {
                // Null entries are skipped, and the first matching user_ID wins.
                if (user != null && user.user_ID == attendantUserId)
                    return new AttendantInfo(user.getUserName(), user.getUserGroups());
            }
            // The handset IS signed in with the right id - only
            // the name is missing, and the log must say so.
            app.alert.DiagLog.logFailure("AUTOLOGIN", "none",
                    "attendant " + attendantUserId + " is not in the user list, so no name could be resolved. "
                            + "The handset is still signed in with the correct id.");
            return new AttendantInfo("", "");
        } catch (Exception e) {
            app.alert.DiagLog.logFailureWithCause("AUTOLOGIN", "none",
                    "could not resolve a name for attendant " + attendantUserId, e);
            return new AttendantInfo("", "");
        }
    }

    /** One attendant's name and group; a null part is stored as empty. */
    private static final class AttendantInfo {
        final String userName;
        final String userGroup;

        AttendantInfo(String userName, String userGroup) {
            // Nulls become empty strings so callers can test isEmpty() without a null check.
            this.userName = userName == null ? "" : userName;
            this.userGroup = userGroup == null ? "" : userGroup;
        }
    }

    private static void saveAccount(Context context, NotifyMeService server, int serviceDeviceId,
                                    int attendantUserId, SignedInUserResponse response, AutoLoginListener listener) {
        AppPreferences prefs = AppPreferences.getInstance(context);
        // Empty if no token has been stored yet.
        String deviceToken = prefs.getString("deviceToken", "");

        String zones = response.getZones();
        String notifyGroups = response.getNotifyGroups();

        AccountRequest request = new AccountRequest(
                serviceDeviceId,
                attendantUserId,
                notifyGroups,
                zones,
                deviceToken,
                0
        );

        final String registerUrl = ApiConfig.baseUrl + "/api/Account";
        final long registerStartedMs = System.currentTimeMillis();
        app.alert.DiagLog.logNetRequest("POST", registerUrl,
                "{serviceDeviceID=" + serviceDeviceId + ", nmUser_ID=" + attendantUserId
                        + ", zones='" + zones + "', notifyGroups='" + notifyGroups + "'}", "none");

        // This callback is raw, so the response body is never read. Only the status code matters.
        server.getAccount(registerUrl, request).enqueue(new Callback() {
            /** Looks the name up (a network call) and persists - never on the main thread. */
            private void recordSignedIn(NotifyMeService server, int userId, AppPreferences prefs,
                                        String zones, String notifyGroups, int serviceDeviceId,
                                        AutoLoginListener listener) {
                // The name lookup finishes before any preference is written. An unresolved name
                // does not block persisting the login.
                AttendantInfo attendant = AutoLogin.lookupAttendant(server, userId);
                // GroupScopeFetcher reads this key to scope notify groups to this attendant.
                prefs.putInt("usersAvaillUpdateID", userId);
                prefs.putString("zones", zones);
                prefs.putString("notifyGroups", notifyGroups);
                // An unresolved name or group leaves any previously stored value in place.
                if (!attendant.userName.isEmpty()) prefs.putString("userName", attendant.userName);
                if (!attendant.userGroup.isEmpty()) prefs.putString("userGroup", attendant.userGroup);
                // isLoggedIn is written after the id, zones and groups. attemptAutoLogin checks it
                // to refuse a second sign-in.
                prefs.putBoolean("isLoggedIn", true);
                app.alert.DiagLog.writePipelineLine("AUTOLOGIN_OK", "none", "none",
                        "signed in as '" + (attendant.userName.isEmpty() ? "(name unresolved)" : attendant.userName)
                                + "' (user " + userId + ") on device " + serviceDeviceId
                                + " without operator input");
                listener.onSuccess(attendant.userName);
            }

            @Override
            public void onResponse(Call call, Response response) {
                app.alert.DiagLog.logNetResponse("POST", registerUrl, response.code(),
                        System.currentTimeMillis() - registerStartedMs, "none", null);
                // Only exactly 200 counts as accepted. Any other status, including other 2xx
                // codes, is reported as refused.
                if (response.code() != 200) {
                    String failureMsg = "login handshake refused, http " + response.code();
                    listener.onError(failureMsg);
                    return;
                }
                // The name lookup is a blocking call, so it runs off the callback thread.
                new Thread(() -> recordSignedIn(server, attendantUserId, prefs, zones, notifyGroups,
                        serviceDeviceId, listener), "nm-autologin-store").start();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                app.alert.DiagLog.logNetResponse("POST", registerUrl, -1,
                        System.currentTimeMillis() - registerStartedMs, "none", "transport failure");
                String failureMsg = "login handshake transport failure: " + t.getClass().getSimpleName();
                listener.onError(failureMsg);
            }
        });
    }
}
