/*
 * Both levels share one tag and re-read CollectConfig.enableLog on every call, so a change to the
 * flag applies to the next line logged.
 */
package analytics.collect.util;

import analytics.collect.config.CollectConfig;

import android.util.Log;

/**
 * The collector's log; it writes only while CollectConfig.enableLog is on.
 */
public class CollectLog {
    private static final String TAG = "collect";

    public static void info(String msg) {
        if (CollectConfig.enableLog) {
            Log.i(TAG, msg);
        }
    }

    public static void error(String msg) {
        if (CollectConfig.enableLog) {
            Log.e(TAG, msg);
        }
    }
}
