/*
 * Exposes the static entry points a host app calls to configure the collector and report events.
 * Setters write directly into static fields of CollectConfig and PackInfo. Each event method
 * checks its arguments and, on bad input, shows a toast and returns; otherwise it builds a
 * parameter map, directly or through EventTracker or PageTracker, and hands it to ApiNet.postData
 * with an EventType code. init must run first because it prepares SharedPreferencesManager and
 * CollectConfig. ApiNet.init is not called here, so the request queue has to be set up separately
 * before posts are delivered.
 */
package a.collect;

import analytics.collect.config.CollectConfig;
import analytics.collect.config.EventType;
import analytics.collect.event.EventReporter;
import analytics.collect.event.EventTracker;
import analytics.collect.event.PageTracker;
import analytics.collect.pack.PackInfo;
import analytics.collect.session.SessionManager;
import a.collect.util.OaidReader;
import analytics.collect.util.SharedPreferencesManager;
import a.collect.util.ToastUtil;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.bun.miitmdid.core.JLibrary;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectManager {

    /**
     * 初始化
     */
    public static void init(Activity context, int gameId, int pkgId, int platformId, int parentPlatform, boolean hasToolbar) {
        // Preferences must be ready before CollectConfig.init and before the delayed task below
        // reads the first-start flag.
        SharedPreferencesManager.getInstance().init(context);
        CollectConfig.init(context, gameId, pkgId, platformId, parentPlatform, hasToolbar);
        //延时启动1000毫秒
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                boolean isFirstStart = SharedPreferencesManager.getInstance().getBoolean("IS_FIRST_START", false);
                // A missing flag reads as false, so the device-info event is sent only on the
                // launch that first saves the flag.
                if (!isFirstStart) {
                    SharedPreferencesManager.getInstance().saveValue("IS_FIRST_START", true);
                    // The flag is read back after saving, so the event is posted only when the
                    // saved value is actually visible as true.
                    boolean isFirstStart2 = SharedPreferencesManager.getInstance().getBoolean("IS_FIRST_START", false);
                    if (isFirstStart2) {
                        ApiNet.postData(EventType.EVENT_DEVICE_INFO, new HashMap<String, Object>());
                    }
                }
            }
        }, 1000);
    }

    /**
     * 取消请求并结束会话
     */
    public static void destroy() {
        // Pending network requests are cancelled before the session is released.
        ApiNet.destroy();

        SessionManager.getInstance().release();
    }

    /**
     * 设置调试模式，环境
     */
    public static void setDebug(int env) {
        CollectConfig.setEnvironment(env);
    }

    /**
     * 设置user信息
     */
    public static void setUserId(String userId) {
        String errorMsg = "";
        if (!TextUtils.isEmpty(userId)) {
            try {
                // Input such as "12a" throws NumberFormatException and is appended to the toast
                // text; a null or empty id skips parsing and shows an empty toast.
                CollectConfig.userId = Long.parseLong(userId);
                // Persisted as a long, so the value is kept across launches as well as in memory.
                SharedPreferencesManager.getInstance().saveValue("userId", CollectConfig.userId);
                return;
            } catch (NumberFormatException e) {
                errorMsg += userId;
            }
        }
        ToastUtil.show(errorMsg);
    }

    /**
     * 设置是否开启日志打印
     */
    public static void setLogEnabled(boolean enabled) {
        CollectConfig.enableLog = enabled;
    }


    /**
     * 设置buildType
     * versionName
     * packageName
     */
    public static void setPackInfo(String buildType, String versionName, String packageName) {
        PackInfo.buildType = buildType;
        PackInfo.versionName = versionName;
        PackInfo.packageName = packageName;
    }

    /**
     * 设置OAID
     */
    public static void setOaid(String oaid) {
        CollectConfig.oaid = oaid;
    }

    /**
     * 生命周期方法，在 onCreate 中调用
     */
    public static void collectOnCreate(Context context) {
        // The OAID is read asynchronously; OaidReader.handleResult processes the result whenever
        // the callback fires.
        new OaidReader(new OaidReader.Callback() {
            @Override
            public void onResult(String result) {
                OaidReader.handleResult(result);
            }
        }).start(context);
    }

    /**
     * 生命周期方法，在 attachBaseContext 中调用
     */
    public static void collectAttachBaseContext(Context context) {
        // Intended for attachBaseContext, which Android calls before onCreate, ahead of the OAID
        // read started by collectOnCreate.
        JLibrary.InitEntry(context);
    }

    /**
     * APP登录
     */
    public static void eventLogin(int loginPage, int loginType, int loginFlag) {
        Map<String, Object> params = new HashMap<>();
        // Both loginFlag and loginType must be non-zero, or a toast reports a bad login type and
        // nothing is sent. For example, loginFlag 1 with loginType 3 posts the event and then
        // starts the session login, flag 2 ends it, and any other non-zero flag only posts.
        if (loginFlag != 0) {
            params.put("loginType", loginFlag);
            if (loginType != 0) {
                params.put("loginFrom", loginType);
                params.put("accountType", loginPage);
                // Phone flag, phone number and location are taken from CollectConfig at call time,
                // not from the arguments.
                params.put("isPhone", CollectConfig.realPhoneFlag);
                params.put("phoneNum", CollectConfig.phoneNumber);
                params.put("location", CollectConfig.location);
                ApiNet.postData(EventType.EVENT_LOGIN, params);
                if (loginFlag == 1) {
                    SessionManager.getInstance().onLoginStart();
                } else if (loginFlag == 2) {
                    SessionManager.getInstance().onLoginEnd();
                }
                return;
            }
        }
        ToastUtil.show("登录类型参数不对");
    }

    /**
     * 设置packageId
     */
    public static void setPgkId(int packageId) {
        CollectConfig.packageId = packageId;
    }

    /**
     * 设置gameId
     */
    public static void setGameId(int gameId) {
        CollectConfig.gameId = gameId;
    }

    /**
     * 打开APP事件上报
     */
    public static void eventOpenApp(String referrerInfo, String path, String extraData, String attr) {
        Map<String, Object> params = new HashMap<>();
        // Values are stored as given, including nulls; this event does no validation.
        params.put("referrerInfo", referrerInfo);
        params.put("path", path);
        params.put("extraData", extraData);
        params.put("attr", attr);
        ApiNet.postData(EventType.EVENT_OPEN_APP, params);
    }

    /**
     * 注册事件上报
     */
    public static void eventRegister(int status, String attr) {

        // A status of 0 is rejected. An attr of null or at most one character skips the JSON
        // check, so "x" is sent as is, while "{}" is parsed and accepted.
        if (status != 0) {
            if (attr != null && attr.length() > 1) {
                try {
                    new JSONObject(attr);

                } catch (JSONException e) {
                    ToastUtil.show("附加参数格式不正确，请验证是否是json字符串"+attr);
                    return;
                }
            }
            Map<String, Object> params = new HashMap<>();
            params.put("status", status);
            params.put("attr", attr);
            ApiNet.postData(EventType.EVENT_REGISTER, params);
        } else {
            ToastUtil.show("注册类型不匹配" + status);
        }
    }

    /**
     * 自定义事件上报
     */
    public static void eventSupperReport(int functionId, String eventId, String attr) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventId", eventId);
        params.put("attr", attr);
        // functionId is passed straight through as the event type, so the caller chooses the type
        // code.
        ApiNet.postData(functionId, params);
    }

    /**
     * 错误日志上报
     */
    public static void eventErrorReport( String errorId,String attr) {
        Map<String, Object> params = new HashMap<>();
        // errorId and attr must both be non-empty to post; if either is empty, the same toast is
        // shown.
        if (!TextUtils.isEmpty(errorId)) {
            params.put("errorId",errorId );
            if (!TextUtils.isEmpty(attr)) {
                params.put("attr",attr );

                ApiNet.postData(EventType.EVENT_ERROR, params);
            }else{
                ToastUtil.show("错误ID不能为空");
            }
        }else{    ToastUtil.show("错误ID不能为空");}

    }

    /**
     * 事件开始上报
     */
    public static void eventBeginReport(String eventId,String eventName, String attr) {

        // An attr longer than one character must parse as a JSON object, or a toast is shown and
        // nothing is sent. The end and plain reporters below apply the same rule.
        if (attr != null && attr.length() > 1) {
            try {
                new JSONObject(attr);

            } catch (JSONException e) {
                ToastUtil.show("附加参数格式不正确，请验证是否是json字符串");
                return;
            }
        }

        // EventTracker.startEvent builds the map; the end and plain reporters use endEvent and
        // buildEventParams with the same arguments.
        ApiNet.postData(EventType.EVENT_TRACK, EventTracker.startEvent( eventId,eventName,attr));

    }

    /**
     * 事件结束上报
     */
    public static void eventEndReport(String eventId,String eventName, String attr) {
        if (attr != null && attr.length() > 1) {
            try {
                new JSONObject(attr);

            } catch (JSONException e) {
                ToastUtil.show("附加参数格式不正确，请验证是否是json字符串");
                return;
            }
        }
        ApiNet.postData(EventType.EVENT_TRACK, EventTracker.endEvent( eventId,eventName,attr));

    }

    /**
     * 事件上报
     */
    public static void eventReport(String eventId,String eventName, String attr) {

        if (attr != null && attr.length() > 1) {
            try {
                new JSONObject(attr);

            } catch (JSONException e) {
                ToastUtil.show("附加参数格式不正确，请验证是否是json字符串");
                return;
            }
        }
        ApiNet.postData(EventType.EVENT_TRACK, EventTracker.buildEventParams( eventId,eventName,attr));

    }

    public static void eventByItReport(String eventId1,String eventId2,String eventId3,String eventIdName, String duration,String label,String others) {
        // All seven strings are forwarded unchanged, with no validation here.
        EventReporter.reportEvent(eventId1,eventId2,eventId3,eventIdName ,duration,  label,others);
    }

    /**
     * 页面开始上报
     */
    public static void pagerStart(String pageId, String pageName, String param) {

        if (TextUtils.isEmpty(pageName)) {
            ToastUtil.show("页面名称不能为空");
        }else{
            if (param != null && param.length() > 1) {
                try {
                    new JSONObject(param);
                } catch (JSONException e) {
                    ToastUtil.show("附加参数格式不正确，请验证是否是json字符串" + param);
                     return;
                }
            }

            // startPage supplies the base map for pageName; pageId and attr are put afterwards and
            // replace any keys of the same name.
            Map<String, Object> params =PageTracker.startPage(pageName) ;
              params.put("pageId", pageId);
            params.put("attr", param);
            ApiNet.postData(EventType.EVENT_PAGE, params);
        }
    }

    /**
     * 页面结束上报
     */
    public static void pagerEnd(String pageId, String pageName, String param) {

        if (TextUtils.isEmpty(pageName)) {
            ToastUtil.show("页面名称不能为空");
        }else{
            if (param != null && param.length() > 1) {
                try {
                    new JSONObject(param);
                } catch (JSONException e) {
                    ToastUtil.show("附加参数格式不正确，请验证是否是json字符串");
                    return;
                }
            }

            Map<String, Object> params = PageTracker.endPage(pageName);
            // A null from endPage ends the call without reporting anything.
            if(params==null){  return;  }
            params.put("attr", param);
            params.put("pageId", pageId);


            ApiNet.postData(EventType.EVENT_PAGE, params);
        }
    }

    /**
     * 页面开始上报
     */
    public static void onResume(String pageName ) {

        if (TextUtils.isEmpty(pageName)) {
            ToastUtil.show("页面名称不能为空");
        }else{ ApiNet.postData(EventType.EVENT_PAGE, PageTracker.startPage(pageName)); }
    }

    /**
     * 页面结束上报
     */
    public static void onPause(String pageName) {

        if (TextUtils.isEmpty(pageName)) {
            ToastUtil.show("页面名称不能为空");
        }else{
            Map<String, Object> params =PageTracker.endPage(pageName) ;
            if(params==null){  return;  }
            ApiNet.postData(EventType.EVENT_PAGE, params);
        }
    }

    /**
     *  游戏进入
     */
    public static void playStart(String referrerInfo, String path, String extraData,String attr) {

            // referrerInfo is used as the page name for PageTracker.
            Map<String, Object> params =PageTracker.startPage(referrerInfo) ;
        try {
            // path and extraData must be decimal integers. For example, "7" and "12" become
            // gameSession 7 and roomId 12, while "abc" ends the call with an empty toast. Numbers
            // are checked before the JSON attr here.
            params.put("gameSession", Integer.parseInt(path));
            params.put("roomId", Integer.parseInt(extraData));
        } catch (NumberFormatException e) {
            ToastUtil.show( "");
            return;
        }
        if (attr != null && attr.length() > 1) {
            try {
                new JSONObject(attr);
            } catch (JSONException e) {
                ToastUtil.show("附加参数格式不正确，请验证是否是json字符串");
                return;
            }
        }
            params.put("attr", attr);
            ApiNet.postData(EventType.EVENT_PLAY, params);

    }
    /**
     *  游戏结束
     */
    public static void playEnd(String referrerInfo, String path, String extraData,String attr) {

        // A null from endPage stops the call before path and extraData are parsed.
        Map<String, Object> params =PageTracker.endPage(referrerInfo) ;
        if(params==null){  return;  }
        try {
            params.put("gameSession", Integer.parseInt(path));
            params.put("roomId", Integer.parseInt(extraData));
        } catch (NumberFormatException e) {
            ToastUtil.show( "");
            return;
        }
        if (attr != null && attr.length() > 1) {
            try {
                new JSONObject(attr);
            } catch (JSONException e) {
                ToastUtil.show("附加参数格式不正确，请验证是否是json字符串");
                return;
            }
        }
        params.put("attr", attr);
        ApiNet.postData(EventType.EVENT_PLAY, params);

    }

    /**
     * 进入子游戏
     *
     * @param gameId 子游戏ID
     */
    public static void eventEnterChild(int gameId) {
        // Entering and leaving a child game is handled entirely by SessionManager, keyed by
        // gameId.
        SessionManager.getInstance().enterChild(gameId);
    }

    /**
     * 退出子游戏
     *
     * @param gameId 子游戏ID
     */
    public static void eventExitChild(int gameId) {
        SessionManager.getInstance().exitChild(gameId);
    }

    /**
     * socket连接
     */
    public static void connect_socket() {
        SessionManager.getInstance().connectSocket();
    }

}
