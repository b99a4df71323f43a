/*
 * Application entry point that starts the Main layer, the optional U8 login SDK, crash logging,
 * push and data collection. attachBaseContext installs MultiDex and calls Main.init. When Config
 * reports the U8 login type, it also sets isu8login and forwards the attach to U8SDK. onCreate
 * records the instance, installs AppException as the default crash handler, calls Main.init again,
 * picks the log and push mode from the debug setting and repeats the U8 step. isu8login later
 * decides whether configuration changes and termination reach U8SDK. Collection hooks run only on
 * Android Q and later, and any exception they throw is dropped.
 */
package com.privirio.floatingcloudsdk.base;

import a.collect.CollectManager;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.example.channelsdk.base.SdkConfig;
import com.privirio.floatingcloudsdk.help.JpushHelpPlugin;
import com.privirio.floatingcloudsdk.inter.ForegroundCallbacks;
import com.u8.sdk.U8SDK;
import com.u8.sdk.log.Log;

import org.velrono.cpp.Config;
import org.velrono.cpp.Main;

public class AppContext extends BaseApplication {
    /**
     * 是否调U8登录
     */
    public static boolean isu8login;
    /**
     * Assigned in onCreate, so getInstance returns null before then, including during
     * attachBaseContext.
     */
    private static AppContext instance;
    private String account, password, channel, userID;
    private int loginType = -1;
    private int mBankScore = -1;
    private int mGameScore = -1;
    private int mSubGameID;

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Both listener callbacks are empty, so foreground and background transitions cause no action
     * here.
     */
    private void registerForegroundListener() {
        ForegroundCallbacks.init(this);
        ForegroundCallbacks.get().addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameBackground() {
            }

            @Override
            public void onBecameForeground() {
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before any other setup, so that classes in secondary dex files can be loaded by the
        // Main and U8SDK calls that follow.
        MultiDex.install(this);
        // Main.init is called here and again in onCreate with the same arguments.
        Main.init(null, this, null);

        // 调用U8初始化
        if (Config.getLoginType().equals(Config.U8LOGON)) {
            Log.i("u8sdk", "onAppAttachBaseContext");
            // Setting the flag already at attach time lets onConfigurationChanged forward to U8SDK
            // even if it fires before onCreate.
            isu8login = true;
            U8SDK.getInstance().onAppAttachBaseContext(this, base);
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Any exception from collection is swallowed so that startup continues.
                CollectManager.collectAttachBaseContext(this);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 调用U8
        if (isu8login) {
            Log.i("u8sdk", "onAppConfigurationChanged");
            U8SDK.getInstance().onAppConfigurationChanged(this, newConfig);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The handler is built here, so it captures whatever default handler existed at this
        // moment and chains to it after writing its report.
        Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler(this));
        registerForegroundListener();
        Main.init(null, this, null);

        // config_net receives the same debug value that selects the log and push mode below.
        SdkConfig.config_net = Config.getIsDebug();

        // The LINE mode turns off collection logging and passes false to the push init; every
        // other value turns both on.
        if (Config.getIsDebug() == Config.LINE) {
            CollectManager.setLogEnabled(false);
            JpushHelpPlugin.getInstance().init_jgPushApplication(this, false);
        } else {
            CollectManager.setLogEnabled(true);
            JpushHelpPlugin.getInstance().init_jgPushApplication(this, true);
        }

        if (Config.getLoginType().equals(Config.U8LOGON)) {
            isu8login = true;
            Log.i("u8sdk", "onAppCreate");
            U8SDK.getInstance().onAppCreate(this);
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                CollectManager.collectOnCreate(this);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // U8SDK is told about termination only when one of the login-type checks set the flag.
        if (isu8login) {
            Log.i("u8sdk", "onTerminate");
            U8SDK.getInstance().onTerminate();
        }
    }

}
