package com.evlaren.notifyme.data.source;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharedPreferenceUtil {

    SharedPreferences preferences;
    private static SharedPreferenceUtil _instance = null;

    public String getString(String pref_name, String defValue) {
        return preferences.getString(pref_name, defValue);
    }

    public void putString(final String pref_name, final String pref_val) {

        Log.d("pref_", "putString: " + pref_val);
        new Thread(() -> {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(pref_name, pref_val);
            editor.apply();
        }).start();
    }

    public int getInt(String pref_name, int defValue) {
        return preferences.getInt(pref_name, defValue);
    }

    public void putInt(final String pref_name, final int pref_val) {
        new Thread(() -> {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(pref_name, pref_val);
            editor.apply();
        }).start();
    }

    public boolean getBoolean(String pref_name, boolean defValue) {
        return preferences.getBoolean(pref_name, defValue);
    }

    public void putBoolean(final String pref_name, final boolean pref_val) {
        new Thread(() -> {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(pref_name, pref_val);
            editor.apply();
        }).start();
    }

    public static SharedPreferenceUtil getInstance(Context context) {

        _instance = new SharedPreferenceUtil(context);
        return _instance;
    }

    public SharedPreferenceUtil(Context context) {
        preferences = context.getSharedPreferences("NotifyMe", Context.MODE_PRIVATE);
    }
}
