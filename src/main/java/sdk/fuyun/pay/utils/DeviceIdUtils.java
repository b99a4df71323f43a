/*
 * Returns ANDROID_ID when the system gives a non-empty one. Otherwise it returns a random UUID
 * kept under "device_id" in the SDK's preference file, so later calls return the same fallback.
 */
package sdk.fuyun.pay.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdUtils {
    /**
     * The device's ANDROID_ID; without one, an id made once and kept for this install.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        // The manager must hold a context before the fallback can read or write.
        SharedPreferencesManager.getInstance().init(context);
        id = SharedPreferencesManager.getInstance().getString("device_id", "", true);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            SharedPreferencesManager.getInstance().saveValue("device_id", id, true);
        }
        return id;
    }
}
