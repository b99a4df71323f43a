/*
 * Forwards ali_login, ali_pay and init calls to an implementation that is loaded by class name, so
 * the feature works only when that class is present. init_aliHelp must run first, because it looks
 * up the implementation through getInstanceByClassName and stores it. Until then, or if the lookup
 * yields null, each call only logs a message and returns.
 */
package com.privirio.floatingcloudsdk.help;

import android.app.Activity;
import android.content.Context;

import com.privirio.floatingcloudsdk.base.BaseHelp;
import com.privirio.floatingcloudsdk.inter.IAliPlugin;
import com.privirio.floatingcloudsdk.utils.LogUtil;

public class AliHelpPlugin extends BaseHelp implements IAliPlugin {
    private static AliHelpPlugin instance;
    private String AliHelpClassName = "com.privirio.floatingcloudsdk.help.AliHelp";
    private IAliPlugin iAliPlugin;

    public static AliHelpPlugin getInstance() {
        if (instance == null) {
            instance = new AliHelpPlugin();
        }
        return instance;
    }

    @Override
    public void ali_login(String info, int type) {
        if (iAliPlugin == null) {
            LogUtil.i("不支持支付宝....");
            return;
        }
        iAliPlugin.ali_login(info, type);
    }

    @Override
    public void ali_pay(String payInfo, int payType, int payMode) {
        if (iAliPlugin == null) {
            LogUtil.i("不支持支付宝....");
            return;
        }
        iAliPlugin.ali_pay(payInfo, payType, payMode);
    }

    @Override
    public void init_aliHelp(Activity activity, Context context) {
        // Calling init again repeats the lookup and replaces the stored implementation. A null
        // result leaves ali_login and ali_pay as no-ops that only log.
        iAliPlugin = (IAliPlugin) getInstanceByClassName(AliHelpClassName);
        if (iAliPlugin == null) {
            LogUtil.i("不支持支付宝....");
            return;
        }
        iAliPlugin.init_aliHelp(activity, context);
    }
}
