/*
 * Forwards push-related calls to an implementation loaded by class name, and only logs when that
 * implementation is absent. Only init_jgPushApplication performs the lookup. It must therefore run
 * before init_jgPushHelp, jg_checkNotifySetting, jg_startGame or jp_handleOpenClick. If
 * init_jgPushHelp is called first, it is a no-op and does not load the class.
 */
package com.privirio.floatingcloudsdk.help;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.privirio.floatingcloudsdk.base.BaseHelp;
import com.privirio.floatingcloudsdk.inter.IJPushPlugin;
import com.privirio.floatingcloudsdk.utils.LogUtil;

public class JpushHelpPlugin extends BaseHelp implements IJPushPlugin {
    private static JpushHelpPlugin instance;
    private IJPushPlugin ijPushPlugin;
    private String pluginClassName = "com.privirio.floatingcloudsdk.help.JgPushHelp";

    public static JpushHelpPlugin getInstance() {
        if (instance == null) {
            instance = new JpushHelpPlugin();
        }
        return instance;
    }

    @Override
    public String getRegistrationID(Context context) {
        // When unsupported this returns an empty string, not null, so callers see absence only as
        // an empty ID.
        if (ijPushPlugin == null) {
            LogUtil.i("不支持极光推送....");
            return "";
        }
        return ijPushPlugin.getRegistrationID(context);
    }

    @Override
    public String getUdid(Context context) {
        if (ijPushPlugin == null) {
            LogUtil.i("不支持极光推送....");
            return "";
        }
        return ijPushPlugin.getUdid(context);
    }

    @Override
    public void init_jgPushApplication(Context context, boolean isDebug) {
        // This is the only assignment of ijPushPlugin, so every other method here depends on this
        // call having found the class.
        ijPushPlugin = (IJPushPlugin) getInstanceByClassName(pluginClassName);
        if (ijPushPlugin == null) {
            LogUtil.i("不支持极光推送....");
            return;
        }
        ijPushPlugin.init_jgPushApplication(context,isDebug);
    }

    @Override
    public void init_jgPushHelp(Activity activity, Context context) {
        // Unlike the other init methods, this one does not look the class up itself. It relies on
        // init_jgPushApplication having run earlier.
        if (ijPushPlugin == null) {
            LogUtil.i("不支持极光推送....");
            return;
        }
        ijPushPlugin.init_jgPushHelp(activity, context);
    }

    @Override
    public void jg_checkNotifySetting() {
        if (ijPushPlugin == null) {
            LogUtil.i("不支持极光推送....");
            return;
        }

        ijPushPlugin.jg_checkNotifySetting();
    }

    @Override
    public void jg_startGame(Context context, Bundle bundle, String channel) {
        if (ijPushPlugin == null) {
            LogUtil.i("不支持极光推送....");
            return;
        }

        ijPushPlugin.jg_startGame(context,bundle,channel);
    }

    @Override
    public void jp_handleOpenClick() {
        if (ijPushPlugin == null) {
            LogUtil.i("不支持极光推送....");
            return;
        }

        ijPushPlugin.jp_handleOpenClick();
    }
}
