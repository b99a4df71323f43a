/*
 * Provides device helpers that share the activity and system services stored by init_sdkHelp:
 * clipboard copy and read, keep-screen-on or a dim wake lock, and on P and above a reflective flag
 * set on ActivityThread. init_sdkHelp must run before any other method, because the clipboard and
 * power managers are fetched only there. setScreenState and release share mWakeLock, so at most
 * one dim wake lock is held at a time.
 */
package com.privirio.floatingcloudsdk.help;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.WindowManager;

import com.privirio.floatingcloudsdk.base.BaseHelp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.velrono.cpp.Main;

public class SdkHelp extends BaseHelp {
    private static SdkHelp instance;
    private ClipboardManager mClipboardManager;//剪切板管理器
    private PowerManager.WakeLock mWakeLock;
    private PowerManager mPowermanager;

    public static SdkHelp getInstance() {
        if (instance == null) {
            instance = new SdkHelp();
        }
        return instance;
    }

    @TargetApi(27)
    private void closeAndroidPDialog() {
        try {
            Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null);

            // Sets mHiddenApiWarningShown to true on the object returned by currentActivityThread.
            // Any reflection failure is printed and ignored, and init continues.
            Field declaredField = cls.getDeclaredField("mHiddenApiWarningShown");
            declaredField.setAccessible(true);
            declaredField.setBoolean(invoke, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void copyToPasteBoard(final String str) {
        // The clip is set on the UI thread, so the copy may complete after this method has
        // returned.
        mSDKActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 复制
                ClipData clipData = ClipData.newPlainText("Label", str);
                mClipboardManager.setPrimaryClip(clipData);
            }
        });
    }

    public String getToPasteBoard() {
        // Only plain-text clips are read, and only their first item. An empty clipboard, a
        // non-text clip, or an item without text gives "", never null.
        if (mClipboardManager.hasPrimaryClip() && (mClipboardManager.getPrimaryClipDescription()).hasMimeType("text/plain")) {
            ClipData clipData = mClipboardManager.getPrimaryClip();
            ClipData.Item item = clipData.getItemAt(0);
            CharSequence str = item.getText();
            if (str == null) {
                return "";
            }
            return str.toString();
        }
        return "";
    }


    public void init_sdkHelp(Activity activity, Context context) {
        super.init(activity, context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            closeAndroidPDialog();
        }
        mClipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        mPowermanager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
    }

    public void release() {
        // mWakeLock holds only the lock from the latest SCREEN_DIM_WAKE_LOCK call; it is cleared
        // once released.
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    public void setScreenState(int state) {
        if (Main.FLAG_KEEP_SCREEN_ON == state) {
            // State values other than these two constants change nothing.
            mSDKActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (Main.SCREEN_DIM_WAKE_LOCK == state) {
            // Releasing the previous lock first keeps at most one held. For example, two
            // SCREEN_DIM_WAKE_LOCK calls acquire twice but leave a single lock held.
            release();
            // With ON_AFTER_RELEASE, the screen stays on a little longer after the lock is
            // released. The activity's class name is used as the lock tag.
            mWakeLock = mPowermanager.newWakeLock((PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE), mSDKActivity.getClass().getName());
            mWakeLock.acquire();
        }
    }
}
