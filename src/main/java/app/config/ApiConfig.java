package app.config;

import androidx.fragment.app.FragmentActivity;

import com.evlaren.notifyme.ui.utils.AppConstants;
import com.permissionx.guolindev.callback.RequestCallback;

import okhttp3.HttpUrl;

/**
 * The venue server's address, a setting: NotifyMeApp and the screens copy it from the
 * preferences prefBaseUrl and prefheartbeatBaseUrl, which the setup screen writes.
 */
public abstract class ApiConfig {

    /** Scheme, host and port, with no trailing slash: callers append "/api/...". */
    public static String baseUrl = "";
    /**
     * Read from prefheartbeatBaseUrl in the same way baseUrl is read from prefBaseUrl.
     */
    public static String heartbeatBaseUrl = "";

    public static boolean isConfigured() {
        // Configured only when the trimmed text parses as an http or https URL. Empty text does
        // not.
        return baseUrl != null && HttpUrl.parse(baseUrl.trim()) != null;
    }

    /** The base URL as Retrofit wants it, ending in "/". */
    public static String getBaseUrl() {
        String url = baseUrl == null ? "" : baseUrl.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    public static void requestMediaPermissions(FragmentActivity activity, RequestCallback callback) {
        AppConstants.askPermissionReadExternalStorage(activity, callback);
    }
}
