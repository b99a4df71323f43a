/*
 * Base Cocos2d-x activity that brings up the floating-cloud helper singletons and relays Android
 * lifecycle, permission and activity-result callbacks to them. onCreate first registers doCallback
 * with Main.init, then initialises each helper in its own try/catch, so a helper that throws is
 * logged and the rest still start. ThirdSdk is touched only when its isSupport() is true, and its
 * initialisation is deferred by about one second. The ads helper is initialised last and its video
 * ad destroyed in onDestroy. Subclasses supply doCallback to receive string data from the SDK.
 */
package org.velrono.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;

import com.privirio.floatingcloudsdk.base.manager.SharedPreferencesManager;
import com.privirio.floatingcloudsdk.help.AliHelpPlugin;
import com.privirio.floatingcloudsdk.help.ImageUploadHelp;
import com.privirio.floatingcloudsdk.help.JgHelpPlugin;
import com.privirio.floatingcloudsdk.help.JpushHelpPlugin;
import com.privirio.floatingcloudsdk.help.MyReceiverHelp;
import com.privirio.floatingcloudsdk.help.PermissionHelp;
import com.privirio.floatingcloudsdk.help.ScreenAdaptationHelp;
import com.privirio.floatingcloudsdk.help.SdkHelp;
import com.privirio.floatingcloudsdk.help.SinaHelpPlugin;
import com.privirio.floatingcloudsdk.help.WxHelpPlugin;
import com.privirio.floatingcloudsdk.inter.OnCloudSDKCallback;
import com.privirio.floatingcloudsdk.ui.dialog.MyDialog;

import org.cocos2dx.cpp.AdsSdk;
import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class CloudSDKProxyActivity extends Cocos2dxActivity {

    private String TAG = "CloudSDKProxyActivity";
    /**
     * Holds this activity for the delayed ThirdSdk runnable in onCreate.
     */
    private Activity sdkActivity;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handles the result first; then every result is offered to all three
        // consumers in turn, and a failure in one is logged while the next still runs.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            SinaHelpPlugin.getInstance().onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            Log.e(TAG, "SinaHelp onActivityResult error");
        }
        try {
            ImageUploadHelp.getInstance().onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            Log.e(TAG, "ImageUploadHelp onActivityResult error");
        }

        try {
            // isSupport is checked before every ThirdSdk call in this class, so unsupported setups
            // never reach its callbacks.
            if (ThirdSdk.getInstence().isSupport()) {
                ThirdSdk.getInstence().onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            Log.e(TAG, "ThirdSdk onActivityResult error");
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Measured here rather than in onCreate because the window is attached at this point; the
        // value is stored statically in Config for other code to read.
        Config.notchScreenHeight = ScreenAdaptationHelp.getNotchScreenHeight(this, this);
        Log.i("NotchScreen", "刘海屏高度：" + Config.notchScreenHeight);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdkActivity = this;
        // Main.init runs before every helper, and its callback forwards SDK data to the subclass's
        // doCallback.
        Main.init(this, this, new OnCloudSDKCallback() {
            @Override
            public void onCallback(String data) {
                doCallback(data);
            }
        });

        // Each init is wrapped separately, so an exception in one only logs that helper's name and
        // the following inits still run in the order written.
        try {
            SharedPreferencesManager.getInstance().init(this);
        } catch (Exception e) {
            Log.e(TAG, "SharedPreferencesManager: init error");
        }

        try {
            SdkHelp.getInstance().init_sdkHelp(this, this);
        } catch (Exception e) {
            Log.e(TAG, "SdkHelp: init error");
        }

        try {
            PermissionHelp.getInstance().init_permissionHelp(this, this);
        } catch (Exception e) {
            Log.e(TAG, "PermissionHelp: init error");
        }

        try {
            MyReceiverHelp.getInstance().init_myReceiverHelp(this, this);
        } catch (Exception e) {
            Log.e(TAG, "MyReceiverHelp: init error");
        }

        try {
            WxHelpPlugin.getInstance().init_wxHelp(this, this);
        } catch (Exception e) {
            Log.e(TAG, "WxHelp: init error");
        }

        try {
            AliHelpPlugin.getInstance().init_aliHelp(this, this);
        } catch (Exception e) {
            Log.e(TAG, "AliHelp: init error");
        }

        try {
            SinaHelpPlugin.getInstance().init_sinaHelp(this, this);
        } catch (Exception e) {
            Log.e(TAG, "SinaHelp: init error");
        }

        try {
            JgHelpPlugin.getInstance().init_jgHelp(this, this);
        } catch (Exception e) {
            Log.e(TAG, "JgHelp: init error");
        }


        try {
            // MyReceiverHelp is initialised a second time here when isSupport() is true, after its
            // unconditional call above.
            if (MyReceiverHelp.getInstance().isSupport()) {
                MyReceiverHelp.getInstance().init_myReceiverHelp(this, this);
            }
        } catch (Exception e) {
            Log.e(TAG, "MyReceiverHelp: init error");
        }

        try {
           //推送配置
            JpushHelpPlugin.getInstance().init_jgPushHelp(this, this);
        } catch (Exception e) {
            Log.e(TAG, "JgPushHelp: init error");
        }

        try {
            Main.collect_init(false);
        } catch (Exception e) {
            Log.e(TAG, "collect: init error");
        }

        try {
            MyDialog.getInstance().init_myDialog(this, this);
        } catch (Exception e) {
            Log.e(TAG, "MyDialog: init error");
        }

        try {
            ImageUploadHelp.getInstance().init_imageUploadHelp(this, this);
        } catch (Exception e) {
            Log.e(TAG, "ImageUploadHelp: init error");
        }


        try {
            if (ThirdSdk.getInstence().isSupport()) {
                // Handler() created in onCreate binds to the main thread's Looper, so the runnable
                // runs on the UI thread after roughly 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ThirdSdk.getInstence().initThirdSdk(sdkActivity);
                        ThirdSdk.initSdk();
                        // Resume is forwarded explicitly here because the activity's own onResume
                        // may already have passed before ThirdSdk was initialised.
                        if (ThirdSdk.getInstence().isSupport()) {
                            ThirdSdk.getInstence().onResume();
                        }
                    }
                }, 1000);


            }
        } catch (Exception e) {
            Log.e(TAG, "ThirdSdk: init error");
        }

        try {
            // This catch logs the same text as the ThirdSdk block, so the log line alone does not
            // tell the two failures apart.
            AdsSdk.initAdSdkHelp(this, this);
        } catch (Exception e) {
            Log.e(TAG, "ThirdSdk: init error");
        }

    }

    @Override
    protected void onDestroy() {
        // Teardown order is receiver unregistration, SdkHelp release, ThirdSdk, then the video ad,
        // each guarded separately.
        super.onDestroy();
        try {
            MyReceiverHelp.getInstance().unRegister();
        } catch (Exception e) {
            Log.e(TAG, "MyReceiverHelp onDestroy error");
        }
        try {
            SdkHelp.getInstance().release();
        } catch (Exception e) {
            Log.e(TAG, "SdkHelp onDestroy error");
        }
        try {
            if (ThirdSdk.getInstence().isSupport()) {
                ThirdSdk.getInstence().onDestroy();
            }
        } catch (Exception e) {
            Log.e(TAG, "ThirdSdk onDestroy error");
        }

        try {
            AdsSdk.destroyVideoAd();
        } catch (Exception e) {
            Log.e(TAG, "ThirdSdk onDestroy error");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Every new intent triggers the push helper's open-click handling first, then goes to
            // ThirdSdk when supported.
            JpushHelpPlugin.getInstance().jp_handleOpenClick();
        } catch (Exception e) {
            Log.e(TAG, "JgPushHelp onNewIntent error");
        }

        try {
            if (ThirdSdk.getInstence().isSupport()) {
                ThirdSdk.getInstence().onNewIntent(intent);
            }
        } catch (Exception e) {
            Log.e(TAG, "ThirdSdk onNewIntent error");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (ThirdSdk.getInstence().isSupport()) {
                ThirdSdk.getInstence().onPause();
            }
        } catch (Exception e) {
            Log.e(TAG, "ThirdSdk onPause error");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to PermissionHelp, ImageUploadHelp, ThirdSdk when supported, and
        // the ads helper, in that order.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            PermissionHelp.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            Log.e(TAG, "PermissionHelp onRequestPermissionsResult error");
        }
        try {
            ImageUploadHelp.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            Log.e(TAG, "ImageUploadHelp onRequestPermissionsResult error");
        }
        try {
            if (ThirdSdk.getInstence().isSupport()) {
                ThirdSdk.getInstence().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            Log.e(TAG, "ThirdSdk onRequestPermissionsResult error");
        }
        try {
            AdsSdk.onRequestPermissionsResultAd(requestCode,permissions,grantResults);
        } catch (Exception e) {
            Log.e(TAG, "ThirdSdk onRequestPermissionsResult error");
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            if (ThirdSdk.getInstence().isSupport()) {
                ThirdSdk.getInstence().onRestart();
            }
        } catch (Exception e) {
            Log.e(TAG, "ThirdSdk onRestart error");
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only delegates; nothing extra is restored, saved or tracked on focus change in this
        // class.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (ThirdSdk.getInstence().isSupport()) {
                ThirdSdk.getInstence().onResume();
            }

            // Outside LINE mode the cached Config.map is dumped to the debug log; getIsDebug fills
            // map from app metadata when the key is not yet cached.
            if (Config.getIsDebug() != Config.LINE) {
                Log.d(TAG, "sdk内部使用参数: " + Config.map.toString());
            }
        } catch (Exception e) {
            Log.e(TAG, "ThirdSdk onResume error");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            if (ThirdSdk.getInstence().isSupport()) {
                ThirdSdk.getInstence().onStart();
            }
        } catch (Exception e) {
            Log.e(TAG, "ThirdSdk onStart error");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (ThirdSdk.getInstence().isSupport()) {
                ThirdSdk.getInstence().onStop();
            }
        } catch (Exception e) {
            Log.e(TAG, "ThirdSdk onStop error");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Receives each payload passed to the OnCloudSDKCallback registered in onCreate.
     */
    public abstract void doCallback(String data);
}
