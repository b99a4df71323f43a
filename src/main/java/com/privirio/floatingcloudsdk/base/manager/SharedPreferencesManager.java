/*
 * Keeps the application context and opens the chosen preferences file on every call, so init must
 * run before any read or write. getBoolean always reads the SDK's own file. Writes use apply,
 * which returns at once and persists in the background.
 */
package com.privirio.floatingcloudsdk.base.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The SDK's stored settings. The flag chooses the file: true for the SDK's own file, false for
 * the app's default preferences.
 */
public class SharedPreferencesManager {
    private static SharedPreferencesManager instance;
    private Context context;

    public static SharedPreferencesManager getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs(boolean sdkFile) {
        return sdkFile ? context.getSharedPreferences("floatingcloudsdk", Context.MODE_PRIVATE)
                : PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getStringValue(String key, boolean sdkFile) {
        // A missing key reads as an empty string.
        return prefs(sdkFile).getString(key, "");
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs(true).getBoolean(key, defValue);
    }

    public void saveValue(String key, String value, boolean sdkFile) {
        prefs(sdkFile).edit().putString(key, value).apply();
    }

    public void saveValue(String key, boolean value, boolean sdkFile) {
        prefs(sdkFile).edit().putBoolean(key, value).apply();
    }
}
