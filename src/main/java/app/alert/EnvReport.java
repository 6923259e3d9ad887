/*
 * Reads the handset's state through Android system services and the app's stored preferences and
 * renders each part as short key=value text. logEnvironment writes five pipeline lines in a fixed
 * order: device and build, network, notification permissions, push token, then tiles. Each line
 * goes through DiagLog.writePipelineLine, so it reaches Logcat and, once DiagLog.init has run, the
 * daily diagnostic file. Most probes catch their own exceptions and fall back to a marker such as
 * "unknown", so one failing check does not stop the rest.
 */
package app.alert;

import android.app.NotificationManager;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationManagerCompat;
import app.prefs.AppPreferences;

/**
 * Record the current state of this handset in the diagnostic log.
 */
public abstract class EnvReport
  {
    /** Whether this app is exempt from battery optimisation. */
    public static String batteryState(android.content.Context ctx)
      {
        // isIgnoringBatteryOptimizations needs API 23, so earlier releases report "n/a" instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
          {
            return "n/a";
          }
        try
          {
            PowerManager pm = (PowerManager) ctx.getSystemService(android.content.Context.POWER_SERVICE);

            if (pm == null)
              {
                return "unknown";
              }

            // These exact spellings are what DiagLog.logPushPriority compares against to pick its
            // explanation, so renaming them silently drops that text.
            return pm.isIgnoringBatteryOptimizations(ctx.getPackageName()) ? "exempt" : "OPTIMISED";
          }
        catch (Exception e)
          {
            return "unknown";
          }
      }

    /**
     * The app version and build, and the Android version and device.
     */
      public static String appVersion(android.content.Context c)
        {
          // Stays "unknown" if the package lookup fails, while the Android and device fields are
          // still reported.
          String v = "unknown";
          try
            {
              android.content.pm.PackageInfo pi =
              c.getPackageManager().getPackageInfo(c.getPackageName(), 0);

              // For example, versionName 2.3 and versionCode 47 give "2.3 (47)"; a null
              // versionName prints as "null".
              v = pi.versionName + " (" + pi.versionCode + ")";
            }
          catch (Exception ignored) { }

          return "app=" + v +
                 " android=" + android.os.Build.VERSION.RELEASE +
                 "/API" + android.os.Build.VERSION.SDK_INT +
                 " device=" + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL +
                 " build=" + android.os.Build.ID;
        }

    /**
     * Write the current environment state.
     */
    public static void logEnvironment(android.content.Context ctx)
      {
        // DiagLog folds identical tag and message pairs inside its one-minute window, so calling
        // this twice within a minute with nothing changed writes the second set only as a repeat
        // count.
        DiagLog.writePipelineLine("ENV_DEVICE", null, null, appVersion(ctx));
        DiagLog.writePipelineLine("ENV_NETWORK", null, null, "connection=" + networkType(ctx));
        DiagLog.writePipelineLine("ENV_PERMISSIONS", null, null, notificationState(ctx));
        DiagLog.writePipelineLine("ENV_PUSH", null, null, pushTokenState(ctx));
        DiagLog.writePipelineLine("ENV_TILES", null, null, "hideable=" + TileVisibility.knownTilesCsv());
      }

    /**
     * What kind of network this handset currently has.
     */
    public static String networkType(android.content.Context ctx)
      {
        try
          {
            android.net.ConnectivityManager cm =
            (android.net.ConnectivityManager) ctx.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);

            if (cm == null) return "unknown";

            // From API 23 the active network's capabilities are checked; older releases fall back
            // to the NetworkInfo branch below.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
              {
                android.net.Network n = cm.getActiveNetwork();
                android.net.NetworkCapabilities nc = cm.getNetworkCapabilities(n);

                if (nc == null) return "offline";

                // The first matching transport wins, so a VPN over Wi-Fi reports "wifi". "vpn"
                // appears only when no Wi-Fi, cellular or ethernet transport is listed.
                if (nc.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI))     return "wifi";
                if (nc.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)) return "cellular";
                if (nc.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET)) return "ethernet";
                if (nc.hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN))      return "vpn";

                return "other";
              }

            @SuppressWarnings("deprecation")
              android.net.NetworkInfo ni = cm.getActiveNetworkInfo();

            if (ni == null || !ni.isConnected()) return "offline";

            // The type name is only lower-cased, so older releases report mobile data as "mobile"
            // rather than "cellular".
            return ni.getTypeName() == null ? "other" : ni.getTypeName().toLowerCase();
          }
        catch (Exception e)
          {
            return "unknown";
          }
      }

    /**
     * Notification, full-screen, battery, alarm volume and Do Not Disturb state.
     */
    public static String notificationState(android.content.Context ctx)
      {
        // Notifications enabled
        String notifications = "unknown";
        try
          {
            // If the call throws, the value stays "unknown" rather than being reported as on or
            // blocked.
            notifications = NotificationManagerCompat.from(ctx).areNotificationsEnabled() ? "on" : "BLOCKED";
          }
        catch (Exception ignored) {}

        // Full-screen intents can be denied while notifications are allowed.
        String fullScreen = "on";
        // canUseFullScreenIntent exists from API 34. Both branches assign fullScreen, so the
        // initial "on" is always replaced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
          {
            try
              {
                NotificationManager nm =
                (NotificationManager) ctx.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

                // A missing notification service counts as "DENIED", not "unknown".
                fullScreen = (nm != null && nm.canUseFullScreenIntent()) ? "on" : "DENIED";
              }
            catch (Exception e)
              {
                fullScreen = "unknown";
              }
          }
        else
          {
            fullScreen = "n/a";
          }

        // Stays "unknown" if the power service is missing or either call throws.
        String battery    = "unknown";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
          {
            try
              {
                PowerManager pm = (PowerManager) ctx.getSystemService(android.content.Context.POWER_SERVICE);

                if (pm != null)
                  {
                    boolean exempt = pm.isIgnoringBatteryOptimizations(ctx.getPackageName());
                    boolean idle   = pm.isDeviceIdleMode();

                    // For example, an optimised handset currently in Doze gives "OPTIMISED
                    // deviceIdleNOW", and an exempt idle-free one gives "exempt".
                    battery = (exempt ? "exempt" : "OPTIMISED") + (idle ? " deviceIdleNOW" : "");
                  }
              }
            catch (Exception ignored) { }
          }
        else
          {
            battery = "n/a";
          }

          // This call and describeVolume below sit outside any try block, so unlike the other
          // fields they have no fallback value here.
          String dnd = AlarmVolume.hasDndAccess(ctx) ? "granted" : "DENIED";

          return ("notifications=" + notifications +
                  " fullScreenAlert=" + fullScreen +
                  " batteryOptimisation=" + battery +
                  " alarmVolume=" + AlarmVolume.describeVolume(ctx)) +
                " doNotDisturbAccess=" + dnd;
      }

    /**
     * Whether this handset has a push token, and for which device.
     */
    private static String pushTokenState(android.content.Context ctx)
      {
        try
          {
            // Defaults are "" and 0, so a missing entry shows as an empty token or device=0.
            String token = AppPreferences.getInstance(ctx).getString("deviceToken", "");

            int deviceId  = AppPreferences.getInstance(ctx).getInt("serviceDeviceID", 0);


            // A null or empty token takes the NONE branch. Otherwise a 152-character token ending
            // "Ab9Z" logs as "present(len=152,...=Ab9Z)", and Math.max keeps the substring in
            // range for tokens shorter than four characters.
            if (token == null || token.isEmpty())
              {
                return "pushToken=NONE device=" + deviceId +
                       " - THIS HANDSET CANNOT RECEIVE ALERTS. Google Messaging has not issued " +
                       "a token to this app, or it was cleared. Nothing else in this log matters until that is fixed.";
              }

            // Only the length and the last four characters, never the whole token.
            return "pushToken=present(len=" + token.length() + ",...=" +
                   token.substring(Math.max(0, token.length() - 4)) + ") device=" + deviceId +
                   " - the handset HAS a token. Whether the SERVER holds this same one is a " +
                   "separate question this log cannot answer: compare the last four against " +
                   "ServiceDevices.AppDeviceToken for this device.";
          }
        catch (Exception e)
          {
            // describeFailure matches network fault names along the cause chain, so a preferences
            // failure usually falls through to the exception's simple class name.
            return "pushToken=unknown (" + DiagLog.describeFailure(e) + ")";
          }
      }
  }
