package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AppPreferences {

    SharedPreferences preferences;
    private static AppPreferences _instance = null;

    public String getString(String pref_name, String defValue) {
        return preferences.getString(pref_name, defValue);
    }

    public void putString(final String pref_name, final String pref_val) {

        Log.d("pref_", "putString: " + pref_val);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(pref_name, pref_val);
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        editor.apply();
    }

    public int getInt(String pref_name, int defValue) {
        return preferences.getInt(pref_name, defValue);
    }

    public void putInt(final String pref_name, final int pref_val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(pref_name, pref_val);
        editor.apply();
    }

    public boolean getBoolean(String pref_name, boolean defValue) {
        return preferences.getBoolean(pref_name, defValue);
    }

    public void putBoolean(final String pref_name, final boolean pref_val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(pref_name, pref_val);
        editor.apply();
    }

    /**
     * A new wrapper is built on every call. All of them share the one "NotifyMe" file, so a value
     * put through one is read by the others.
     */
    public static AppPreferences getInstance(Context context) {

        _instance = new AppPreferences(context);
        return _instance;
    }

    public static AppPreferences of(Context context) {
        return getInstance(context);
    }

    public static AppPreferences from(Context context) {
        return getInstance(context);
    }

    public void setString(String pref_name, String pref_val) {
        putString(pref_name, pref_val);
    }

    public AppPreferences(Context context) {
        // Private mode keeps the file readable by this app only.
        preferences = context.getSharedPreferences("NotifyMe", Context.MODE_PRIVATE);
    }
}
