/*
 * Creates two UUID ids. One is stored in the collector's preferences and reused across starts; the
 * other is held in a static field and reused only within the process.
 */
package analytics.collect.util;

import android.content.Context;

import java.util.UUID;

public class IdUtil {
    private static String appStartId;

    /**
     * An id made on the first start of this install and kept from then on.
     */
    public static String getNewDeviceId(Context context) {
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance();
        prefs.init(context);
        String id = prefs.getString("newDeviceId", "");
        // An empty stored value counts as missing, so a fresh UUID replaces it and is saved.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.saveValue("newDeviceId", id);
        }
        return id;
    }

    /**
     * An id made once for each start of the process.
     */
    public static synchronized String getAppStartId(Context context) {
        if (appStartId == null) {
            appStartId = UUID.randomUUID().toString();
        }
        return appStartId;
    }
}
