/*
 * Holds SDK-wide settings in static fields. Function name, game object and pay notice are written
 * both to a field and to SharedPreferencesManager. Their getters reload the stored string whenever
 * the field is empty, so these three values survive a process restart. The check flag is read from
 * preferences on every call rather than from its field. Orientation, the WeChat id and pay
 * parameter, platform, site and union ids, and visibility live only in memory and return to their
 * defaults in a new process.
 */
package com.privirio.floatingcloudsdk.base;

import android.text.TextUtils;

import com.privirio.floatingcloudsdk.base.manager.SharedPreferencesManager;

/**
 * 配置信息
 */
public class AppConfig {
    /**
     * Public and written either directly or through setScreenOrientation; it is 0 until something
     * sets it.
     */
    public static int SCREEN_ORIENTATION;

    private static String wxAppId;
    private static int wxPayPar;
    /**
     * Starts true and is never persisted, so each new process begins visible whatever was set
     * before.
     */
    private static boolean isVisible = true;
    /**
     * Written by setIsCheck, but isCheck() ignores this field and reads the stored preference
     * instead.
     */
    private static boolean isCheck;

    private static String functionName;
    private static String gameObj;
    private static String payNotice;

    private static int sPlatform;
    private static String sSiteID;
    private static String sUnionID;


    public static String getFunctionName() {
        // A null or empty field triggers a preference read. If preferences also hold nothing, the
        // field stays empty and the next call reads again.
        if (TextUtils.isEmpty(functionName)) {
            functionName = SharedPreferencesManager.getInstance().getStringValue("functionName", true);
        }
        return functionName;
    }

    public static String getGameObj() {
        if (TextUtils.isEmpty(gameObj)) {
            gameObj = SharedPreferencesManager.getInstance().getStringValue("gameObj", true);
        }
        return gameObj;
    }

    public static String getPayNotice() {
        if (TextUtils.isEmpty(payNotice)) {
            payNotice = SharedPreferencesManager.getInstance().getStringValue("payNotice", true);
        }
        return payNotice;
    }

    public static int getScreenOrientation() {
        return SCREEN_ORIENTATION;
    }

    public static String getWxAppId() {
        return wxAppId;
    }

    public static int getWxPayPar() {
        return wxPayPar;
    }

    public static int getsPlatform() {
        return sPlatform;
    }

    public static String getsSiteID() {
        return sSiteID;
    }

    public static String getsUnionID() {
        return sUnionID;
    }

    public static boolean isCheck() {
        // Reads preferences on each call and falls back to false when nothing has been saved.
        return SharedPreferencesManager.getInstance().getBoolean("isCheck", false);
    }

    public static boolean isVisible() {
        return isVisible;
    }

    public static void setFunctionName(String functionName) {
        // The field is set before persisting, so the getter in this process returns the new value
        // without a preference read.
        AppConfig.functionName = functionName;
        SharedPreferencesManager.getInstance().saveValue("functionName", functionName, true);
    }

    public static void setGameObj(String gameObj) {
        AppConfig.gameObj = gameObj;
        SharedPreferencesManager.getInstance().saveValue("gameObj", gameObj, true);
    }

    public static void setIsCheck(boolean b) {
        isCheck = b;
        SharedPreferencesManager.getInstance().saveValue("isCheck", isCheck, true);
    }

    public static void setIsVisible(boolean b) {
        isVisible = b;
    }

    public static void setPayNotice(String obj) {
        payNotice = obj;
        SharedPreferencesManager.getInstance().saveValue("payNotice", payNotice, true);
    }

    public static void setScreenOrientation(int but) {
        SCREEN_ORIENTATION = but;
    }

    public static void setWxAppId(String s) {
        wxAppId = s;
    }

    public static void setWxPayPar(int t) {
        wxPayPar = t;
    }

    public static void setsPlatform(int sPlatform) {
        AppConfig.sPlatform = sPlatform;
    }

    public static void setsSiteID(String sSiteID) {
        AppConfig.sSiteID = sSiteID;
    }

    public static void setsUnionID(String sUnionID) {
        AppConfig.sUnionID = sUnionID;
    }


    /**
     * appKey
     */
    public static final String APP_KEY = "YOUR_APP_KEY";
}
