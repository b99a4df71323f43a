/*
 * Contract of the ali plug-in: init with activity and context, then login and pay calls.
 */
package com.privirio.floatingcloudsdk.inter;

import android.app.Activity;
import android.content.Context;

public interface IAliPlugin {
    void ali_login(String info, int type);

    void ali_pay(String payInfo, int payType, int payMode);

    void init_aliHelp(Activity activity, Context context);
}
