/*
 * Routes WeChat init and pay calls to an implementation found by class name, so the SDK still runs
 * when that class is absent. init_wxHelp must come first. It does the lookup and stores the result
 * in iWxPlugin, which wx_pay then reads. Before init, or when the lookup fails, wx_pay only logs.
 */
package com.privirio.floatingcloudsdk.help;

import android.app.Activity;
import android.content.Context;

import com.privirio.floatingcloudsdk.base.BaseHelp;
import com.privirio.floatingcloudsdk.inter.IWxPlugin;
import com.privirio.floatingcloudsdk.utils.LogUtil;

/**
 * Forwards every call to the WeChat plug-in looked up by class name. When the lookup yields null,
 * each call only logs and returns.
 */
public class WxHelpPlugin extends BaseHelp implements IWxPlugin {
    private static WxHelpPlugin instance;
    /**
     * getInstanceByClassName is asked for this class, and the result is cast to IWxPlugin, so the
     * class must implement that interface.
     */
    private String pluginClassName = "com.privirio.floatingcloudsdk.help.WxHelp";
    private IWxPlugin iWxPlugin;

    public static WxHelpPlugin getInstance() {
        if (instance == null) {
            instance = new WxHelpPlugin();
        }
        return instance;
    }

    @Override
    public void init_wxHelp(Activity activity, Context context) {
        iWxPlugin = (IWxPlugin) getInstanceByClassName(pluginClassName);
        if (iWxPlugin == null) {
            LogUtil.i("不支持微信....");
            return;
        }
        iWxPlugin.init_wxHelp(activity, context);
    }

    @Override
    public void wx_pay(String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign, int payMode) {
        if (iWxPlugin == null) {
            LogUtil.i("不支持微信....");
            return;
        }
        iWxPlugin.wx_pay(partnerId, prepayId, packageValue, nonceStr, timeStamp, sign, payMode);
    }
}
