/*
 * Holds the shared request settings used to build every signed API request, all in static fields
 * so every caller reads and writes the same values. Most setters both store their field and copy
 * the value into sMap under a fixed key. CustomEncrypt then passes appId, sMap, the
 * extra-parameter map and appsecret to RequestEncryptor.encryptParams. Values must therefore be
 * set before CustomEncrypt is called, and a value stays in place until it is set again.
 */
package sdk.fuyun.pay.bean;

import java.util.HashMap;
import java.util.Map;

import sdk.fuyun.pay.utils.RequestEncryptor;

/**
 * 请求头静态封装类
 * 
 */
public class ApiConfig {
    /**
     * Public, so it can be assigned directly, but a direct assignment skips the sMap entry that
     * setUserId adds; only the setter keeps both in step.
     */
    public static String userId;
    public static String appsecret;
    /**
     * Collects the values from the setters under fixed key names; a second call to a setter
     * overwrites its key, and no shown code removes entries.
     */
    private static Map<String,String>sMap=new HashMap<>();
    /**
     * Holds per-request parameters; setExtraStr replaces this reference instead of merging into
     * it.
     */
    private static Map<String,String>map=new HashMap<>();

    private static String action;

    private static String appId;

    private static String charset;

    private static String deviceId;

    private static String gameId;

    private static String sign;

    private static String signType;

    private static String siteId;

    private static String timestamp;

    private static String unionId;

    private static String version;

    /**
     * Combines whatever values are current at call time, so a setter called afterwards has no
     * effect on the returned map; appId and appsecret are passed as separate arguments and are not
     * part of sMap.
     */
    public static Map<String, String> CustomEncrypt(){
        return RequestEncryptor.encryptParams(appId,sMap,map,appsecret);
    }

    public static String getAction() {
        return action;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppsecret() {
        return appsecret;
    }

    public static String getCharset() {
        return charset;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getGameId() {
        return gameId;
    }

    public static String getSign() {
        return sign;
    }

    public static String getSignType() {
        return signType;
    }

    public static String getSiteId() {
        return siteId;
    }

    public static String getTimestamp() {
        return timestamp;
    }

    public static String getUnionId() {
        return unionId;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getVersion() {
        return version;
    }

    public static void setAction(String action) {
        ApiConfig.action = action;
        sMap.put("action",action);
    }

    /**
     * Unlike most setters, this stores only the field and adds nothing to sMap.
     */
    public static void setAppId(String appId) {
        ApiConfig.appId = appId;
    }

    /**
     * The parameter name differs from the field so the assignment reaches the static field without
     * a class qualifier.
     */
    public static void setAppsecret(String appsecret1) {
        appsecret = appsecret1;
    }

    public static void setCharset(String charset) {
        ApiConfig.charset = charset;
        sMap.put("charset",charset);
    }

    public static void setDeviceId(String deviceId) {
        ApiConfig.deviceId = deviceId;
        sMap.put("deviceId",deviceId);
    }

    /**
     * Keeps the caller's map object itself, not a copy, so changes the caller makes to it later
     * are visible to the next CustomEncrypt.
     */
    public static void setExtraStr(Map<String,String> map){
        ApiConfig.map=map;

    }

    public static void setGameId(String gameId) {
        ApiConfig.gameId = gameId;
        sMap.put("gameId",gameId);
    }

    /**
     * Stores only the field; the value is not put into sMap and is not passed to CustomEncrypt.
     */
    public static void setSign(String sign) {
        ApiConfig.sign = sign;
    }

    public static void setSignType(String signType) {
        ApiConfig.signType = signType;
        sMap.put("signType",signType);
    }

    public static void setSiteId(String siteId) {
        ApiConfig.siteId = siteId;
        sMap.put("siteId",siteId);
    }

    public static void setTimestamp(String timestamp) {
        ApiConfig.timestamp = timestamp;
        sMap.put("timestamp",timestamp);
    }

    public static void setUnionId(String unionId) {
        ApiConfig.unionId = unionId;
        sMap.put("unionId",unionId);
    }

    public static void setUserId(String userId) {
        ApiConfig.userId = userId;
        sMap.put("userId",userId);
    }

    public static void setVersion(String version) {
        ApiConfig.version = version;
        sMap.put("version",version);
    }
}
