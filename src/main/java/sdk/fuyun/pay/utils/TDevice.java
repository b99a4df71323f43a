/*
 * Both methods read ApiManager.mContext at call time, return "" while it is null, and turn any
 * exception into "", such as a failed package lookup or a missing phone-state permission.
 */
package sdk.fuyun.pay.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import sdk.fuyun.pay.ApiManager;

/**
 * Device facts read through the context that initNetwork gave; "" without one.
 */
public class TDevice {
    public static String getVersionName() {
        Context context = ApiManager.mContext;
        if (context == null) {
            return "";
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static String getIMEI() {
        Context context = ApiManager.mContext;
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            // getDeviceId can give null on devices without a phone id, and that becomes "" too.
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
