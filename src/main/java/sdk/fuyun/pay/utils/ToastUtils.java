/*
 * Shows a short toast through ApiManager.mContext, or does nothing while that context is null.
 */
package sdk.fuyun.pay.utils;

import android.widget.Toast;

import sdk.fuyun.pay.ApiManager;

public class ToastUtils {
    public static void showShortToast(String msg) {
        if (ApiManager.mContext != null) {
            Toast.makeText(ApiManager.mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
