package a.collect.util;

import analytics.collect.config.Config2;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(String msg) {
        Context context = Config2.getContext();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
