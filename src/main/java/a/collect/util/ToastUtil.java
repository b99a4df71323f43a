/*
 * Shows a short toast through the context held by CollectConfig, and does nothing when that
 * context is null or has been reclaimed.
 */
package a.collect.util;

import analytics.collect.config.CollectConfig;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(String msg) {
        Context context = CollectConfig.getContext();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
