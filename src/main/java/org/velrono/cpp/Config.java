/*
 * Static holder for SDK settings read lazily from app metadata through Main.velrono_getAppMetaData
 * and cached in map, plus the notch height set by the activity. Getters build on getMapKeyString
 * and getMapKeyInt, so each key is fetched once and later calls reuse the cached value; the Sina
 * values are fixed empty strings.
 */
package org.velrono.cpp;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Config {
    /*
        开发模式有4种：
        develop 开发模式
        debug 此配置为调试值
        pre 此配置为预发布值
        line 此配置为线上值
    */
    public static final int DEVELOP = 1;
    public static final int DEBUG = 2;
    public static final int PRE = 3;
    public static final int LINE = 4;

    public static int notchScreenHeight;
    public static String U8LOGON = "u8logon";
    public static String webUrl = "";
    /**
     * Shared cache behind the getters; an entry is fetched again from metadata whenever its stored
     * value is null.
     */
    public static Map map = new HashMap();

    public static String getSina_appKey() {
        return "";
    }

    public static String getSina_redirectUrl() {
        return "";
    }

    public static String getWx_appId() {
        return getMapKeyString("CUSTOM_WxAppId");
    }

    public static String getApp_secret() {
        return getMapKeyString("JG_APPSECRET");
    }

    public static String getWx_secret() {
        return getMapKeyString("CUSTOM_WxSecret");
    }

    public static int getGame_gameId() {
        return getMapKeyInt("CUSTOM_GameId");
    }

    public static int getGame_appId() {
        return getMapKeyInt("JG_APPID");
    }

    public static int getMain_channel() {
        return getMapKeyIntChannel(0);
    }

    public static int getSub_channel() {
        return getMapKeyIntChannel(1);
    }

    public static boolean isSupportSina() {
        return getMapKeyInt("support_sina") == 1;
    }

    private static String getMapKeyString(String key) {
        if (map.get(key) == null) {
            map.put(key, Main.velrono_getAppMetaData(key));
        }
        return map.get(key).toString();
    }

    private static int getMapKeyInt(String key) {
        if (map.get(key) == null) {
            map.put(key, Main.velrono_getAppMetaData(key));
        }

        // Throws NumberFormatException when the cached value is not a plain integer.
        return Integer.parseInt(map.get(key).toString());
    }

    /**
     * Splits UMENG_CHANNEL on "-": "12-34" gives main channel 12 and sub channel 34, while a value
     * without a hyphen gives 0 for both.
     */
    private static int getMapKeyIntChannel(int i) {
        String mapKeyString = getMapKeyString("UMENG_CHANNEL");
        if (!mapKeyString.isEmpty()) {
            if (mapKeyString.indexOf("-") != -1) {
                String str = mapKeyString.split("-")[i];
                return Integer.parseInt(str);
            }
        }
        return 0;

    }

    public static String getLoginType() {
        return getMapKeyString("logontype");
    }

    /**
     * Maps developmentmodel "0" to DEVELOP, "1" to DEBUG and "3" to PRE; anything else, including
     * "2", is LINE, and each call logs the chosen mode.
     */
    public static int getIsDebug() {
        String str = getMapKeyString("developmentmodel");
        int data;
        if (TextUtils.equals("0", str)){//开发模式
            data = DEVELOP;
            Log.d("sdk_config_net", "" + DEVELOP);

        }else if (TextUtils.equals("1", str)){//调试模式
            data = DEBUG;
            Log.d("sdk_config_net", "" + DEBUG);

        }else if (TextUtils.equals("3", str)){//预发布
            data = PRE;
            Log.d("sdk_config_net", "" + PRE);

        }else {//线上模式
            data = LINE;
            Log.d("sdk_config_net", "" + LINE);

        }
        return data;
    }

}
