/*
 * Decides whether the notify-group list for the signed-in operator should be narrowed, by asking
 * the port 8010 listener on the configured server host which groups the stored user may alert on.
 * fetchScopedGroups blocks its calling thread on the HTTP call, and returns null on every path
 * except a successful, non-empty reply, which callers read as "show every group". Each outcome
 * writes one GROUPS_SCOPED log line saying filtered=YES or filtered=NO and why. The user id comes
 * from the usersAvaillUpdateID preference, which AutoLogin writes after a successful sign-in.
 */
package app.sync;

import android.content.Context;

import com.evlaren.notifyme.communicator.NotifyMeService;

import java.util.ArrayList;

import okhttp3.HttpUrl;

import retrofit2.Response;

import app.config.ApiConfig;

/**
 * Fetches the notify groups the signed-in operator may alert on, from
 * {@code MobileNotifyGroups} on port 8010.
 */
public abstract class GroupScopeFetcher {

    /**
     * The groups this operator may alert on, or null to keep the full list.
     *
     * <p>Null on <b>any</b> doubt, and every such return is logged, so an
     * unscoped list never goes unexplained.
     */
    public static java.util.ArrayList fetchScopedGroups(Context context, NotifyMeService server) {
        if (context == null || server == null || !ApiConfig.isConfigured()) {
            app.alert.DiagLog.writePipelineLine("GROUPS_SCOPED", "none", "none",
                    "filtered=NO - no server address configured yet, so the group list cannot be scoped and every group will be shown");
            return null;
        }
        if (!NetworkStateReceiver.isOnline()) {
            app.alert.DiagLog.writePipelineLine("GROUPS_SCOPED", "none", "none",
                    "filtered=NO - offline, so every group will be shown");
            return null;
        }

        // A default of 0 means no sign-in has ever stored an id on this handset.
        int userId = app.prefs.AppPreferences.getInstance(context).getInt("usersAvaillUpdateID", 0);
        if (userId <= 0) {
            // A handset never logged in has nobody to scope to.
            app.alert.DiagLog.writePipelineLine("GROUPS_SCOPED", "none", "none",
                    "filtered=NO - no user id on this handset, so every group will be shown");
            return null;
        }

        String endpoint = buildGroupsUrl(userId);
        if (endpoint == null) {
            app.alert.DiagLog.writePipelineLine("GROUPS_SCOPED", "none", "none",
                    "filtered=NO - could not build the endpoint URL from the configured address, so every group will be shown");
            return null;
        }

        try {
            // execute() runs the request synchronously, so this method must not be called where
            // blocking is not allowed.
            Response response = server.getNotifyGroup(endpoint).execute();
            // Covers any non-2xx status as well as a 2xx reply with no body.
            if (!response.isSuccessful() || response.body() == null) {
                app.alert.DiagLog.logFailure("GROUPS_SCOPED", "none",
                        "filtered=NO - http " + response.code() + " from " + endpoint
                                + ", so every group will be shown");
                return null;
            }

            // The raw body is cast and returned without checking its element type.
            ArrayList list = (ArrayList) response.body();
            if (list.isEmpty()) {
                // An empty answer for an identified user is not trusted;
                // every group stays visible.
                app.alert.DiagLog.logFailure("GROUPS_SCOPED", "none",
                        "filtered=NO - empty list from " + endpoint
                                + ". The server fails open, so it should never legitimately return nothing - suspect"
                                + " the scoping query rather than this operator having no groups");
                return null;
            }

            app.alert.DiagLog.writePipelineLine("GROUPS_SCOPED", "none", "none",
                    "filtered=YES user=" + userId + " permitted=" + list.size());
            // Only reached with at least one group, so a non-null return is never empty.
            return list;
        } catch (Exception e) {
            app.alert.DiagLog.logFailureWithCause("GROUPS_SCOPED", "none",
                    "filtered=NO - scoped group lookup threw for " + endpoint
                            + ", so every group will be shown", e);
            return null;
        }
    }

    private static String buildGroupsUrl(int userId) {
        String base = ApiConfig.baseUrl;
        if (base == null || base.trim().isEmpty()) return null;
        base = base.trim();
        if (!base.startsWith("http://") && !base.startsWith("https://")) base = "http://" + base;
        HttpUrl parsed = HttpUrl.parse(base);
        // HttpUrl.parse returns null for text it cannot read as a URL.
        if (parsed == null) return null;
        // Same host, port 8010.
        return parsed.scheme() + "://" + parsed.host()
                + ":8010/api/MobileNotifyGroups/?user=" + userId;
    }
}
