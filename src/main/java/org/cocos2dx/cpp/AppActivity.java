/*
 * The Cocos2d-x game activity, which also hosts the SDK glue. onCreate stores itself in the static
 * mActivy, starts the pay network, registers as the pay callback and adds the page overlay;
 * onDestroy unregisters. Results from both the pay SDK (sdkCallBack) and other SDK parts
 * (doCallback) move to the GL thread before reaching Lua through GameHelper.sdk_result. The static
 * methods are entry points the game calls, and all of them need onCreate to have set mActivy.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;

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
        // Any debug setting other than Config.LINE turns on both initNetwork flags.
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
        // The Lua state belongs to the GL thread, so results that arrive from the UI or network
        // threads are queued there.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                GameHelper.sdk_result(data);
            }
        });
    }

    /**
     * The game's ways into the web screens, the page overlay and the update check.
     */
    public static void openLandscapeWeb(String url, String isHideMyButton) {
        mActivy.startActivity(new Intent(mActivy, LandscapeWebActivity.class)
                .putExtra("Url", url).putExtra("isHideMyButton", isHideMyButton));
    }

    public static void openPortraitWeb(String url, String isHideMyButton, String useSafeArea) {
        mActivy.startActivity(new Intent(mActivy, PortraitWebActivity.class)
                .putExtra("Url", url).putExtra("isHideMyButton", isHideMyButton).putExtra("useSafeArea", useSafeArea));
    }

    public static void showWebPage(String url, int width) {
        PortraitWebView.getInstance().loadUrl(url, width);
    }

    /**
     * Runs on the UI thread, where the check's toasts and dialogs show; it reads the update list
     * there too.
     */
    public static void checkUpdate() {
        mActivy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitNetwork().build());
                new UpdateManager(mActivy).checkUpdate();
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
        // Goes through doCallback so that pay answers also reach Lua on the GL thread.
        doCallback(json.toJSONString());
    }
}
