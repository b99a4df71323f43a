/*
 * Forwards the jg_ login and debug-mode calls to an implementation loaded by class name through
 * getInstanceByClassName. init_jgHelp must be called before jg_login or jg_setDebugMode. Until
 * init finds the implementation, those calls only log a message and return.
 */
package com.privirio.floatingcloudsdk.help;

import android.app.Activity;
import android.content.Context;

import com.privirio.floatingcloudsdk.base.BaseHelp;
import com.privirio.floatingcloudsdk.inter.IJgPlugin;
import com.privirio.floatingcloudsdk.utils.LogUtil;

public class JgHelpPlugin extends BaseHelp implements IJgPlugin {
    private static JgHelpPlugin instance;
    private IJgPlugin iJgPlugin;
    private String pluginClassName="com.privirio.floatingcloudsdk.help.JgHelp";

    public static JgHelpPlugin getInstance() {
        if (instance == null) {
            instance = new JgHelpPlugin();
        }
        return instance;
    }

    @Override
    public void init_jgHelp(Activity activity, Context context) {
        // A null lookup result keeps the plugin disabled. Calling init again retries the lookup
        // and overwrites iJgPlugin.
        iJgPlugin = (IJgPlugin)getInstanceByClassName(pluginClassName);
        if (iJgPlugin==null){
            LogUtil.i("不支持极光登录....");
            return;
        }
        iJgPlugin.init_jgHelp(activity, context);
    }

    @Override
    public void jg_login() {
        if (iJgPlugin==null){
            LogUtil.i("不支持极光登录....");
            return;
        }
        iJgPlugin.jg_login();
    }

    @Override
    public void jg_setDebugMode(boolean mode) {
        if (iJgPlugin==null){
            LogUtil.i("不支持极光登录....");
            return;
        }
        iJgPlugin.jg_setDebugMode(mode);
    }
}
