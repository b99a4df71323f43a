package analytics.collect.util;

import analytics.collect.config.Config2;

import android.util.Log;

/**
 * The collector's log; it writes only while Config2.enableLog is on.
 */
public class Logger2 {
    private static final String TAG = "collect";

    public static void info(String msg) {
        if (Config2.enableLog) {
            Log.i(TAG, msg);
        }
    }

    public static void error(String msg) {
        if (Config2.enableLog) {
            Log.e(TAG, msg);
        }
    }
}
