/*
 * A process-wide holder for the "collect" preferences file. init must run before any getter or
 * saveValue call, because prefs stays null until then.
 */
package analytics.collect.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The collector's stored values, in its own preferences file.
 */
public class SharedPreferencesManager {
    private static SharedPreferencesManager instance;
    private SharedPreferences prefs;

    public static synchronized SharedPreferencesManager getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Uses the application context, so repeated init calls just point at the same file again.
        prefs = context.getApplicationContext().getSharedPreferences("collect", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void saveValue(String key, boolean value) {
        // commit writes synchronously on the calling thread. The success flag it returns is not
        // checked.
        prefs.edit().putBoolean(key, value).commit();
    }

    public void saveValue(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public void saveValue(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }
}
