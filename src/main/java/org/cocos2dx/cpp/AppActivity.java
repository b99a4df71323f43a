package org.cocos2dx.cpp;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import org.velrono.cpp.CloudSDKProxyActivity;
import org.velrono.cpp.Config;

import sdk.fuyun.pay.ApiManager;
import sdk.fuyun.pay.IDataCall;

/**
 * The game activity: every SDK result reaches Lua from here, the pay SDK's answers included, and
 * the web overlay is added to it.
 */
public class AppActivity extends CloudSDKProxyActivity implements IDataCall {
    public static AppActivity mActivy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivy = this;
        boolean notLine = Config.getIsDebug() != Config.LINE;
        ApiManager.getInstance().initNetwork(this, notLine, notLine);
        ApiManager.setCallback(this);
        PortraitWebView.getInstance().addWebView(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiManager.removeCallBack(this);
    }

    @Override
    public void doCallback(final String data) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                GameHelper.sdk_result(data);
            }
        });
    }

    /**
     * Hands a pay SDK answer to Lua as {"type":"pay","tag":...,"data":...}.
     */
    @Override
    public void sdkCallBack(String tag, String data) {
        JSONObject json = new JSONObject();
        json.put("type", "pay");
        json.put("tag", tag);
        json.put("data", data);
        doCallback(json.toJSONString());
    }
}
