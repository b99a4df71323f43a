/*
 * Writes info-level logcat lines, all under the single TAG.
 */
package com.privirio.floatingcloudsdk.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "FloatingCloudSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
