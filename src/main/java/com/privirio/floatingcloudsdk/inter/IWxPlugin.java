/*
 * The calls WxHelpPlugin forwards: init with activity and context, then pay with the order's
 * signed fields and a mode.
 */
package com.privirio.floatingcloudsdk.inter;

import android.app.Activity;
import android.content.Context;

public interface IWxPlugin {
    void init_wxHelp(Activity activity, Context context);

    void wx_pay(String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign, int payMode);
}
