/*
 * Small UI helpers shared by screens: input patterns, timestamp formatting, the keyboard, toasts,
 * lenient integer parsing and a blocking progress dialog. The dialog is tracked per activity:
 * showProgress replaces any dialog already up and records it with a 40-second timeout runnable,
 * and dismissProgress removes both, so a request that never reports back cannot leave the screen
 * locked. Activities are weak keys of both maps, and every timeout runs on the main looper.
 */
package app.alert;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class UiHelper {
    public static final Pattern fourDigitPattern  = Pattern.compile("^[0-9]{4}$");
    /**
     * Matches +61 or a leading 0, then one of 2, 3, 4, 7 or 8, then eight more digits, with no
     * spaces: "0412345678" passes, "04 1234 5678" does not.
     */
    public static final Pattern australianPhonePattern = Pattern.compile("^(\\+61|0)[23478]\\d{8}$");

    private static final java.util.Map<Activity, ProgressDialog> progressDialogs =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<Activity, ProgressDialog>());

    private static final android.os.Handler mainHandler =
            new android.os.Handler(android.os.Looper.getMainLooper());

    private static final java.util.Map<Activity, Runnable> progressTimeouts =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<Activity, Runnable>());

    /**
     * Unwraps ContextWrapper layers until an Activity appears; an application or service context
     * yields null, and showProgress then does nothing.
     */
    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof android.content.ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public static String formatTimestamp(String timestamp) {
        if (timestamp == null || timestamp.isEmpty()) return "";
        int lastDot = timestamp.lastIndexOf('.');
        // Pads the fraction out to three digits or cuts it to three, so ".5" becomes ".500" and
        // ".1234567" becomes ".123". With no dot the parse below fails and "" is returned.
        if (lastDot != -1 && timestamp.length() - lastDot - 1 < 3) {
            while (timestamp.length() - lastDot - 1 < 3) timestamp += "0";
        } else if (lastDot != -1) {
            timestamp = timestamp.substring(0, lastDot + 4);   // SSS would read every digit as ms
        }
        try {
            SimpleDateFormat inputFormat =
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
            SimpleDateFormat outputFormat =
                    new SimpleDateFormat("M/dd/yyyy h:mm:ss a", Locale.getDefault());
            // Both formats use the default time zone, so the clock time is reformatted, not
            // converted.
            return outputFormat.format(inputFormat.parse(timestamp));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void hideKeyboard(Context context) {
        // The context must itself be an Activity; a wrapped context fails this cast.
        View view = ((Activity) context).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showProgress(Context context) {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) return;
        // Clears any earlier dialog and its timeout first, so each activity has at most one of
        // each.
        dismissProgress(activity);
        try {
            ProgressDialog pd = new ProgressDialog(activity);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
            progressDialogs.put(activity, pd);

            final Activity owner = activity;
            Runnable expire = () -> onProgressTimeout(owner);
            progressTimeouts.put(owner, expire);
            // Force-dismisses after 40 s if dismissProgress is never called.
            mainHandler.postDelayed(expire, 40_000);
        } catch (Exception e) {

            EventLogger.logFailureWithCause("PROGRESS", "none", "could not show the progress dialog", e);
        }
    }

    private static void onProgressTimeout(Activity activity) {
        // An absent entry means the dialog was already dismissed, so nothing is logged.
        if (!progressDialogs.containsKey(activity)) return;

        EventLogger.logFailure("PROGRESS", "none", "spinner still up after 40s on " + activity.getClass().getSimpleName() + " - force-dismissing; a request neither succeeded nor failed");
        dismissProgress(activity);
    }

    public static void dismissProgress(Activity activity) {
        if (activity == null) return;
        // The timeout is removed before the dialog, so it cannot fire later for a dialog that is
        // gone.
        Runnable pending = progressTimeouts.remove(activity);
        if (pending != null) mainHandler.removeCallbacks(pending);
        ProgressDialog pd = progressDialogs.remove(activity);
        if (pd == null) return;
        try {
            // Dismiss failures are ignored because the entry has already been removed.
            if (pd.isShowing()) pd.dismiss();
        } catch (Exception e) {

        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static int parseIntOr(String text, int fallback, String what) {
        // Blank input gives the fallback with no log entry; bad input, including values beyond int
        // range, gives it with one. Example: " 42 " gives 42, "4x" gives the fallback.
        if (text == null || text.trim().isEmpty()) return fallback;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {

            EventLogger.logFailure("PARSE", "none", what + ": '" + text + "' is not a number, using " + fallback);
            return fallback;
        }
    }
}
