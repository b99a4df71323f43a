/*
 * A single, lazily made instance holds the context that init gives it, and every read or write
 * opens the chosen file through that context. init must run first, because context is null until
 * then and any read or write would throw NullPointerException.
 */
package sdk.fuyun.pay.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The SDK's stored values. The flag chooses the file: true for the SDK's own file, false for the
 * app's default preferences.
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
        // Keeps the application context, so the instance does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs(boolean sdkFile) {
        return sdkFile ? context.getSharedPreferences("fuyun_pay_sdk", Context.MODE_PRIVATE)
                : PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getString(String key, String defValue, boolean sdkFile) {
        return prefs(sdkFile).getString(key, defValue);
    }

    public void saveValue(String key, String value, boolean sdkFile) {
        // apply updates the in-memory values at once and writes the file in the background.
        prefs(sdkFile).edit().putString(key, value).apply();
    }

    /**
     * A key saved with this overload holds a long, and reading it back with getString throws
     * ClassCastException.
     */
    public void saveValue(String key, long value, boolean sdkFile) {
        prefs(sdkFile).edit().putLong(key, value).apply();
    }
}
