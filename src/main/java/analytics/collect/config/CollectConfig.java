/*
 * Holds the collector's process-wide settings and device facts as public statics that other
 * classes read directly. init fills them in one pass from the Activity: it opens the cache
 * database and the network layer, starts the session, and then collects ids, version, user agent,
 * IMEI, phone number, location and stored ids. setEnvironment swaps the server base and socket
 * URLs and rebuilds the three track URLs derived from baseUrl. encrypt packs a payload with GZIP,
 * then AES under randomKey, then Base64.
 */
package analytics.collect.config;

import a.collect.ApiNet;
import analytics.collect.db.DBUtil;
import analytics.collect.util.AppInfoUtil;
import analytics.collect.util.CodecUtil;
import analytics.collect.util.DeviceUtil;
import analytics.collect.util.DigestUtil;
import analytics.collect.util.IdUtil;
import analytics.collect.util.LocationUtils;
import analytics.collect.util.SharedPreferencesManager;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;

/**
 * Global static settings shared by every collector class. Fields are plain statics with no
 * synchronisation, filled mostly by init.
 */
public class CollectConfig {
    public static int appId;
    public static int gameId;
    public static int terminal = 3;
    public static int osType=1;
    public static String version = "";
    public static int siteId;
    /**
     * Stays 0 until init restores a stored value. SessionManager sends it with token requests and
     * with its login messages.
     */
    public static long userId;
    /**
     * SessionManager.onTokenReceived appends it to the socket URL. Nothing in this class sets it.
     */
    public static String sessionId;
    public static boolean isRunning;
    public static boolean isOffline;
    public static boolean debugMode;
    public static boolean enableLog;
    public static String location;
    public static String deviceId = "";
    public static int unionId;
    public static String ua = "";
    public static String imei = "";
    /**
     * A soft reference, so the held Activity can still be reclaimed. After that, getContext
     * returns null to every caller, including the toast and device lookups.
     */
    private static SoftReference<Context> contextRef;
    public static String socketUrl = "https://track-ws.collector.example";
    private static String baseUrl = "https://track.collector.example/";
    /**
     * These three are built from baseUrl when the class loads. Reading them before setEnvironment
     * gives the default base.
     */
    public static String trackEventUrl = baseUrl + "track-event";
    public static String trackInitUrl = baseUrl + "track-init";
    public static String trackSocketUrl = baseUrl + "track-socket";
    /**
     * When this is null or empty, SessionManager has to request a token before it can open the
     * socket.
     */
    public static String socketToken;
    public static boolean retryPending = true;
    public static int packageId;
    public static String oaid = "";
    public static int realPhoneFlag;
    public static String phoneNumber;
    public static String newDeviceId = "";
    public static String appStartId = "";

    public static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCocsSmSjRODqEKSO95BtLjzeIV/VYIU/IEU4wPpR9460tPlhJDzlw/bYZV5+AnPiel04RGn5CMC3o0CalFnzEBbLEiNOY0VjLGUuJm27Z5QgJRoMzk1NkupJ1c2RmKS3GGsw8QgTqOIQqTmDi87HeYBsJSSrNoD0ar5EOlYndqqwIDAQAB";
    /**
     * Generated once per process. The same key is used by encrypt and is sent, encrypted with
     * publicKey, when a session is set up.
     */
    public static final String randomKey = CodecUtil.randomString(16);

    /**
     * Returns null before init runs, and again once the soft reference has been cleared.
     */
    public static Context getContext() {
        if (contextRef == null) {
            return null;
        }
        return contextRef.get();
    }

    /**
     * Returns "-1" when no location is available, otherwise "lat,lng", e.g. "31.2,121.5".
     */
    public static String getLocationString(Activity activity) {
        Location location = LocationUtils.getInstance(activity).showLocation();
        if (location == null) {
            return "-1";
        }
        return location.getLatitude() + "," + location.getLongitude();
    }

    /**
     * The empty-string fallback is reached only if UTF-8 is unsupported, and Java requires that
     * charset.
     */
    public static String encrypt(String mWayBill) {
        try {
            // Steps: GZIP the UTF-8 text, AES-encrypt it with the bytes of randomKey, then
            // Base64-encode it without line breaks. Sixteen ASCII characters give 16 bytes, which
            // is an AES-128 key. If CodecUtil.encrypt fails it returns an empty array, and that
            // encodes to an empty result.
            return CodecUtil.encode(CodecUtil.encrypt(DigestUtil.digest(mWayBill), randomKey.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * initSession starts before appId, deviceId and the context are assigned. It reads
     * trackInitUrl and debugMode at once, so setEnvironment must run before init for them to
     * apply.
     */
    public static void init(Activity activity, int appId, int gameId, int unionId, int siteId, boolean enableLog) {
        // Set first, so the version lookup and any CollectLog output from the calls below follow
        // the caller's setting.
        CollectConfig.enableLog = enableLog;
        // The database and the network layer are opened before the session starts, so both exist
        // by the time initSession runs.
        DBUtil.init(activity);
        ApiNet.init(activity);
        SessionInitializer.initSession();
        CollectConfig.appId = appId;
        CollectConfig.unionId = unionId;
        CollectConfig.gameId = gameId;
        // Gives the same value on every start of one device, since it hashes only build fields.
        CollectConfig.deviceId = DeviceUtil.getUniqueID();
        CollectConfig.siteId = siteId;
        CollectConfig.version = AppInfoUtil.getVersion(activity, enableLog);
        CollectConfig.ua = AppInfoUtil.getUserAgent(activity);
        CollectConfig.imei = DeviceUtil.getIMEI(activity);
        // From here on getContext returns the activity. Any ToastUtil call made before this line
        // during the first init shows nothing.
        contextRef = new SoftReference<>(activity);
        // 1 only when the ABI contains "arm" and all three device checks pass, otherwise 0.
        realPhoneFlag = (Build.CPU_ABI.contains("arm") && !DeviceUtil.notHasBlueTooth() && !DeviceUtil.isFeatures() && !DeviceUtil.checkIsNotRealPhone()) ? 1 : 0;
        // An empty number falls back to "-1", the same marker getLocationString uses when there is
        // no location.
        CollectConfig.phoneNumber=DeviceUtil.getNativePhoneNumber(activity);
        if(TextUtils.isEmpty(CollectConfig.phoneNumber)){
            CollectConfig.phoneNumber="-1";
        }
        location = getLocationString(activity);
        // Restores the stored userId, where 0 means none was stored.
        userId = SharedPreferencesManager.getInstance().getLong("userId", 0);
        // getNewDeviceId points the preferences manager at its file before it reads or creates the
        // stored id.
        newDeviceId = IdUtil.getNewDeviceId(activity);
        // Returns the same id for every init within one process.
        appStartId = IdUtil.getAppStartId(activity);
    }


    /**
     * Types 1 to 3 turn debugMode on and 4 turns it off. Any other value keeps the current URLs
     * and debugMode, but the three track URLs are still rebuilt.
     */
    public static void setEnvironment(int type) {
        switch (type) {
            case 1:
                baseUrl = "https://track-test.collector-staging.example/";
                socketUrl = "https://track-test-socket.collector-staging.example";
                debugMode = true;
                break;
            case 2:
                baseUrl = "https://track-test2.collector-staging.example/";
                socketUrl = "https://track-ws-fat.collector.example";
                debugMode = true;
                break;
            case 3:
                baseUrl = "https://track-pre.collector-staging.example/";
                socketUrl = "https://track-ws-pre.collector.example";
                debugMode = true;
                break;
            case 4:
                // Case 4 restores the values these fields hold when the class loads.
                baseUrl = "https://track.collector.example/";
                socketUrl = "https://track-ws.collector.example";
                debugMode = false;
                break;
        }
        // The derived URLs were fixed when the class loaded, so they must be rebuilt whenever
        // baseUrl changes.
        trackEventUrl = baseUrl + "track-event";
        trackInitUrl = baseUrl + "track-init";
        trackSocketUrl = baseUrl + "track-socket";
    }
}
