package app.sync;

import app.alert.EnvReport;
import app.alert.EventLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.evlaren.notifyme.NotifyMeApp;

import java.net.Inet4Address;
import java.net.InetAddress;

/**
 * Network state helpers: whether the device believes it is online, and a pipeline line
 * recording each change of network state.
 */
public abstract class NetworkStateReceiver extends BroadcastReceiver {

    // The last recorded network state, so only changes are logged.
    private static String lastNetworkState = "";

    /**
     * Whether the device currently believes it has a usable network at all, according to
     * Android's connectivity manager, with no round trip to the server.
     *
     * <p>On API 23+ the active network must have the INTERNET capability and either be
     * VALIDATED or use a VPN transport; below that, the active network must be connected.
     *
     * @return the answer above; true when no context or connectivity manager is available or
     *         the check fails.
     */
    public static boolean isOnline() {
        try {
            Context context = NotifyMeApp.getContext();
            // Unknown counts as online, so callers still attempt the request. Only positive
            // evidence yields false.
            if (context == null) return true;
            ConnectivityManager cm = (ConnectivityManager)
                    context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = cm.getActiveNetwork();
                // An active network without capabilities counts as offline.
                if (network == null) return false;
                NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                if (caps == null) return false;
                // A VPN transport counts even when the network is not VALIDATED.
                return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        && (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                            || caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
            }
            @SuppressWarnings("deprecation")
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception ignored) {
            return true;
        }
    }

    /**
     * Record the device's current network state (online verdict, network type, IPv4 subnet as
     * {@code a.b.c.x}, and the active network's id) as a pipeline line, written only when the
     * state CHANGES since the last call.
     *
     * @param appContext any Context
     */
    public static void logNetworkChange(Context appContext) {
        // Only the /24 subnet is logged, never the full address.
        String subnet = "?";
        String session = "?";
        try {
            // Below API 23, subnet and session stay "?".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ConnectivityManager cm = (ConnectivityManager)
                        appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network network = cm == null ? null : cm.getActiveNetwork();
                // A missing connectivity manager is treated like having no active network.
                if (network == null) {
                    subnet = "none";
                    // Without an active network the session field repeats the subnet value.
                    session = subnet;
                } else {
                    session = network.toString();
                    LinkProperties props = cm.getLinkProperties(network);
                    if (props != null) {
                        for (LinkAddress la : props.getLinkAddresses()) {
                            InetAddress addr = la.getAddress();
                            // Only the first non-loopback IPv4 address is used. An IPv6-only
                            // network leaves the subnet as "?".
                            if (addr instanceof Inet4Address && !addr.isLoopbackAddress()) {
                                String ip = addr.getHostAddress();
                                int lastDot = ip == null ? -1 : ip.lastIndexOf('.');
                                // a.b.c.d becomes a.b.c.x. An address with no dot leaves "?".
                                if (lastDot > 0) subnet = ip.substring(0, lastDot) + ".x";
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {}
        try {
            String verdict = isOnline() ? "online" : "OFFLINE";
            String type = EnvReport.networkType(appContext);
            // The whole line is the state; the stored copy lets the next call log only a change.
            String change = verdict + "/" + type + "/" + subnet + "/session" + session;
            if (change.equals(lastNetworkState)) return;
            EventLogger.writePipelineLine("NETWORK_CHANGE", "none", "none",
                    (lastNetworkState.isEmpty() ? "unknown" : lastNetworkState) + " -> " + change
                            + " (subnet is what decides whether the venue server is reachable; the "
                            + "session id changes on any re-association, including to the same network)");
            // Stored only after the write succeeds, so a failed write is retried on the next call.
            lastNetworkState = change;
        } catch (Exception e) {
            // Goes to logcat directly, because the pipeline logger may be what failed.
            android.util.Log.e("NM/FAIL",
                    "NETWORK_CHANGE could not be recorded - a connectivity change may have " +
                    "happened and gone unlogged: " + e);
        }
    }

}
