/*
 * Contract of the jg plug-in: init with activity and context, login, and a debug switch.
 */
package com.privirio.floatingcloudsdk.inter;

import android.app.Activity;
import android.content.Context;

public interface IJgPlugin {
    void init_jgHelp(Activity activity, Context context);

    void jg_login();

    void jg_setDebugMode(boolean mode);
}
