/*
 * Base for SDK helper classes. It keeps the latest activity and context in static fields shared by
 * every helper, and gives each helper a Handler that turns message codes into toasts. init must
 * run before sendEmptyMessage or sendMessage, because init creates the handler. SDK_FLAG and
 * SDK_FLAG_SDK are consumed silently. Codes 3 and 6 to 8 show fixed notices. Any other code,
 * including 0 to 2, goes to handleCallBack, which subclasses can override. onCallback forwards a
 * string to the callback held by Main.
 */
package com.privirio.floatingcloudsdk.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import org.velrono.cpp.Main;

public class BaseHelp {
    /**
     * SDKContext
     */
    public static Context mSDKContext;
    /**
     * SDKActivity
     */
    public static Activity mSDKActivity;
    /**
     * These instance constants serve as the case labels in the handler below, so changing a value
     * changes which branch a sender's code reaches.
     */
    public final int SDK_PAY_FLAG_OLD = 0;
    public final int SDK_PAY_FLAG = 1;
    public final int SDK_AUTH_FLAG = 2;
    public final int SDK_INSTALLED_FLAG = 3;
    public final int SDK_FLAG = 4;
    public final int SDK_FLAG_SDK = 5;
    public final int SDK_FLAG_SINA = 6;
    public final int SDK_FLAG_WX = 7;
    public final int SDK_FLAG_WX_TIME_LINE = 8;
    public BaseHelpHandle baseHelpHandle;

    public static void onCallback(String call) {
        // Relays the string to the callback object held statically by Main.
        Main.onCloudSDKCallback.onCallback(call);
    }

    /**
     * Returns null when the class is missing, when it has no no-argument constructor, or when
     * construction throws.
     */
    public Object getInstanceByClassName(String className) {
        Class<?> cls;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public void handleCallBack(int what, Message message) {

    }

    /**
     * 初始化基类，实例化部分
     */
    public void init(Activity sdkActivity, Context sdkContext) {
        // The static activity and context are the newest non-null values passed to any helper;
        // a null keeps the one before.
        if (sdkActivity != null) {
            mSDKActivity = sdkActivity;
        }
        if (sdkContext != null) {
            mSDKContext = sdkContext;
        }

        // A new handler replaces the old one whenever an activity is given, and a null activity
        // reuses the existing one. If the very first call passes null, the handler's reference
        // holds null, and every message is then dropped.
        if (baseHelpHandle == null || sdkActivity != null) {
            // A Handler built this way binds to the calling thread's Looper, so init has to run on
            // a thread that has one, usually the main thread.
            baseHelpHandle = new BaseHelpHandle(sdkActivity);
        }
    }

    public void sendEmptyMessage(int what) {
        // Precondition: init has already run, because baseHelpHandle stays null until then.
        baseHelpHandle.sendEmptyMessage(what);
    }

    public void sendMessage(Message msg) {
        baseHelpHandle.sendMessage(msg);
    }

    private class BaseHelpHandle extends Handler {
        /**
         * Holding only a weak reference means the queued handler does not keep the activity alive.
         */
        private WeakReference ref;

        private BaseHelpHandle(Activity cxt) {
            this.ref = new WeakReference(cxt);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Messages are dropped once the activity passed to this helper's latest init has been
            // garbage-collected.
            if (ref.get() != null) {
                // Exceptions thrown by a toast or by handleCallBack are swallowed, so one bad
                // message does not crash the app.
                try {
                    switch (msg.what) {
                        case SDK_FLAG_SDK:
                        case SDK_FLAG: {
                            break;
                        }

                        case SDK_INSTALLED_FLAG: {
                            // The toast uses the static activity, which may have been set by
                            // another helper's init, rather than the weakly referenced one.
                            Toast.makeText(mSDKActivity, "请先安装支付宝客户端！", Toast.LENGTH_SHORT).show();
                            break;
                        }

                        case SDK_FLAG_SINA: {
                            Toast.makeText(mSDKContext, "请先安装微博客户端！", Toast.LENGTH_SHORT).show();
                            break;
                        }

                        case SDK_FLAG_WX: {
                            Toast.makeText(mSDKContext, "您没有安装微信，无法进行微信登陆", Toast.LENGTH_SHORT).show();
                            break;
                        }

                        case SDK_FLAG_WX_TIME_LINE: {
                            Toast.makeText(mSDKContext, "微信版本不支持分享到朋友圈", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        default: {
                            // Codes 0 to 2 and any unknown code arrive here; the base
                            // implementation does nothing.
                            handleCallBack(msg.what, msg);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }
}
