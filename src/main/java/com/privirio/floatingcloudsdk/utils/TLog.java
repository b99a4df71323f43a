/*
 * Error-level logging under TAG. String.valueOf makes a null msg log as "null".
 */
package com.privirio.floatingcloudsdk.utils;

import android.util.Log;

public class TLog {
    private static final String TAG = "TLog";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
