package org.cocos2dx.cpp;

import android.os.Bundle;

import org.velrono.cpp.CloudSDKProxyActivity;

/**
 * The game activity: every SDK result reaches Lua from here, and the web overlay is added to it.
 */
public class AppActivity extends CloudSDKProxyActivity {
    public static AppActivity mActivy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivy = this;
        PortraitWebView.getInstance().addWebView(this, this);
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
}
