/*
 * Static hub of the SDK. init stores the activity, context and result callback the other methods
 * rely on, so it must run before them. The game calls the velrono_ methods to reach dialogs, the
 * photo picker, the clipboard, screen state and WeChat pay; the ones that touch views hop to the
 * UI thread. The class also reads manifest meta-data and offers AES and DES string encryption
 * through one shared encrypt/decrypt pair.
 */
package org.velrono.cpp;

import a.collect.CollectManager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.privirio.floatingcloudsdk.help.ImageUploadHelp;
import com.privirio.floatingcloudsdk.help.SdkHelp;
import com.privirio.floatingcloudsdk.help.WxHelpPlugin;
import com.privirio.floatingcloudsdk.inter.OnCloudSDKCallback;
import com.privirio.floatingcloudsdk.ui.dialog.MyDialog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SDK's centre: the game activity, the context and the callback that carries every result to
 * the game, and the static calls the other classes and the game make.
 */
public class Main {
    public static final int FLAG_KEEP_SCREEN_ON = 1;
    public static final int SCREEN_DIM_WAKE_LOCK = 2;

    /**
     * Public so other classes can deliver results. It stays null until an init call passes a
     * callback.
     */
    public static OnCloudSDKCallback onCloudSDKCallback;
    private static Activity activity;
    private static Context context;

    /**
     * Keeps each value that is not null, so the application can give its context before the
     * activity exists.
     */
    public static void init(Activity sdkActivity, Context sdkContext, OnCloudSDKCallback callback) {
        if (sdkActivity != null) {
            activity = sdkActivity;
        }
        if (sdkContext != null) {
            context = sdkContext;
        }
        if (callback != null) {
            onCloudSDKCallback = callback;
        }
    }

    /**
     * The manifest meta-data of the key as text, or "" when absent.
     */
    public static String velrono_getAppMetaData(String key) {
        try {
            // Needs the context from init. A missing key or metaData bundle gives "", and a number
            // comes back as its toString, e.g. 12345 as "12345".
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Starts analytics with the ids from the manifest: the app id, the game id and the main and
     * sub channel of UMENG_CHANNEL.
     */
    public static void collect_init(boolean enableLog) {
        // Uses activity, so an activity must already have been given to init.
        CollectManager.init(activity, Config.getGame_appId(), Config.getGame_gameId(), Config.getMain_channel(), Config.getSub_channel(), enableLog);
    }

    public static void velrono_showDialog(String message, String title, String positive, String negative, MyDialog.DialogCallBack callBack) {
        MyDialog.getInstance().showDialog(message, title, positive, negative, callBack);
    }

    public static void velrono_openPhoto() {
        // Posted to the UI thread, so the game may call this from any thread, e.g. the GL thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageUploadHelp.getInstance().openPhoto();
            }
        });
    }

    public static void velrono_copyToPasteBoard(String str) {
        SdkHelp.getInstance().copyToPasteBoard(str);
    }

    public static String velrono_getToPasteBoard() {
        return SdkHelp.getInstance().getToPasteBoard();
    }

    public static void velrono_setScreenState(final int state) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkHelp.getInstance().setScreenState(state);
            }
        });
    }

    public static void velrono_wxPay(String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign, int payMode) {
        // Only logs when WxHelpPlugin found no WeChat implementation at init.
        WxHelpPlugin.getInstance().wx_pay(partnerId, prepayId, packageValue, nonceStr, timeStamp, sign, payMode);
    }

    public static String velrono_encryptAES(String str, String password) {
        // AES uses a 16-byte key and a 16-byte IV, matching its block size; the DES pair below
        // uses 8 for both.
        return encrypt("AES/CBC/PKCS5Padding", "AES", 16, str, password);
    }

    public static String velrono_decryptAES(String str, String password) {
        return decrypt("AES/CBC/PKCS5Padding", "AES", 16, str, password);
    }

    public static String velrono_encryptDES(String str, String password) {
        return encrypt("DES/CBC/PKCS5Padding", "DES", 8, str, password);
    }

    public static String velrono_decryptDES(String str, String password) {
        return decrypt("DES/CBC/PKCS5Padding", "DES", 8, str, password);
    }

    /**
     * The key is the first keyLength bytes of the password's SHA-256; the Base64 text holds a
     * random IV (one block) followed by the cipher text.
     */
    private static String encrypt(String transformation, String algorithm, int keyLength, String str, String password) {
        try {
            byte[] iv = new byte[keyLength];
            // A fresh IV on every call makes the same text and password encrypt differently each
            // time; decrypt reads the IV back from the front.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, key(algorithm, keyLength, password), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(str.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            // For example, with AES, 5 bytes of text pad to one 16-byte block, so out is 32 bytes
            // and the Base64 text is 44 characters.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Every failure, e.g. a null str or password, returns "". A real result is never
            // empty, because it always holds the IV and at least one block.
            return "";
        }
    }

    /**
     * Returns "" when the text is not one this password encrypted.
     */
    private static String decrypt(String transformation, String algorithm, int keyLength, String str, String password) {
        try {
            // Text that is not Base64, or is shorter than one block, throws here and so returns
            // "".
            byte[] in = Base64.decode(str, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, key(algorithm, keyLength, password), new IvParameterSpec(in, 0, keyLength));
            // doFinal checks the padding, so a wrong password usually fails here. The body starts
            // right after the keyLength IV bytes.
            return new String(cipher.doFinal(in, keyLength, in.length - keyLength), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static SecretKeySpec key(String algorithm, int keyLength, String password) throws Exception {
        // SHA-256 gives 32 bytes, so any password yields a full key: bytes 0-15 for AES and 0-7
        // for DES.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, 0, keyLength, algorithm);
    }
}
