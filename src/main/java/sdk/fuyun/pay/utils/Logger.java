/*
 * Writes to android.util.Log under the given tag, under TAG alone, or under TAG plus "_" and a
 * suffix, so iTag("net", m) logs as "fuyun_pay_net". sLogSwitch starts false, so nothing is
 * written until a caller sets it.
 */
package sdk.fuyun.pay.utils;

import android.content.Context;
import android.util.Log;

/**
 * The SDK's log; it writes only while sLogSwitch is on.
 */
public class Logger {
    private static final String TAG = "fuyun_pay";
    public static boolean sLogSwitch;
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static void i(String tag, String msg) {
        if (sLogSwitch) {
            // String.valueOf writes a null message as the text "null".
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void iTag(String tag, String msg) {
        i(TAG + "_" + tag, msg);
    }

    public static void e(String msg) {
        eTag(TAG, msg);
    }

    public static void eTag(String tag, String msg) {
        if (sLogSwitch) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
