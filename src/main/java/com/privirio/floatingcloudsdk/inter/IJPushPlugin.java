/*
 * Contract of the push plug-in: application and activity init, the registration and udid strings,
 * the notification-setting check, game start and open-click handling.
 */
package com.privirio.floatingcloudsdk.inter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public interface IJPushPlugin {
    String getRegistrationID(Context context);

    String getUdid(Context context);

    void init_jgPushApplication(Context context, boolean isDebug);

    void init_jgPushHelp(Activity activity, Context context);

    void jg_checkNotifySetting();

    void jg_startGame(Context context, Bundle bundle, String channel);

    void jp_handleOpenClick();
}
