/*
 * Acts as a proxy for the plug-in class named in pluginClassName, created through
 * getInstanceByClassName from BaseHelp. init_sinaHelp performs the lookup and must run first.
 * Until it does, or when the lookup returns null, onActivityResult only logs.
 */
package com.privirio.floatingcloudsdk.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.privirio.floatingcloudsdk.base.BaseHelp;
import com.privirio.floatingcloudsdk.inter.ISinaPlugin;
import com.privirio.floatingcloudsdk.utils.LogUtil;

/**
 * Forwards every call to the Weibo plug-in looked up by class name. When the lookup yields null,
 * each call only logs and returns.
 */
public class SinaHelpPlugin extends BaseHelp implements ISinaPlugin {
    private static SinaHelpPlugin instance;
    private String pluginClassName = "com.privirio.floatingcloudsdk.help.SinaHelp";
    private ISinaPlugin iSinaPlugin;

    public static SinaHelpPlugin getInstance() {
        if (instance == null) {
            instance = new SinaHelpPlugin();
        }
        return instance;
    }

    @Override
    public void init_sinaHelp(Activity activity, Context context) {
        // Each init repeats the lookup and replaces the plug-in held before.
        iSinaPlugin = (ISinaPlugin) getInstanceByClassName(pluginClassName);
        if (iSinaPlugin == null) {
            LogUtil.i("不支持微博....");
            return;
        }
        iSinaPlugin.init_sinaHelp(activity, context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (iSinaPlugin == null) {
            LogUtil.i("不支持微博....");
            return;
        }
        // Every activity result is forwarded whatever its request code, so the plug-in itself
        // picks the ones it handles.
        iSinaPlugin.onActivityResult(requestCode, resultCode, data);
    }
}
