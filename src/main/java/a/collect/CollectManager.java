package a.collect;

import analytics.collect.config.Config2;
import analytics.collect.event.EventReporter;
import analytics.collect.event.EventTracker;
import analytics.collect.event.PageTracker;
import analytics.collect.pack.PackInfo;
import analytics.collect.session.SessionManager;
import a.collect.util.Logger3;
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
        SharedPreferencesManager.getInstance().init(context);
        Config2.init(context, gameId, pkgId, platformId, parentPlatform, hasToolbar);
        //延时启动1000毫秒
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                boolean isFirstStart = SharedPreferencesManager.getInstance().getBoolean("IS_FIRST_START", false);
                if (!isFirstStart) {
                    SharedPreferencesManager.getInstance().saveValue("IS_FIRST_START", true);
                    boolean isFirstStart2 = SharedPreferencesManager.getInstance().getBoolean("IS_FIRST_START", false);
                    if (isFirstStart2) {
                        ApiNet.postData(1003, new HashMap<String, Object>());
                    }
                }
            }
        }, 1000);
    }

    /**
     * 取消请求并结束会话
     */
    public static void destroy() {
        ApiNet.destroy();

        SessionManager.getInstance().release();
    }

    /**
     * 设置调试模式，环境
     */
    public static void setDebug(int env) {
        Config2.setEnvironment(env);
    }

    /**
     * 设置user信息
     */
    public static void setUserId(String userId) {
        String errorMsg = "";
        if (!TextUtils.isEmpty(userId)) {
            try {
                Config2.userId = Long.parseLong(userId);
                SharedPreferencesManager.getInstance().saveValue("userId", Config2.userId);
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
        Config2.enableLog = enabled;
    }


    /**
     * 设置buildType
     * versionName
     * packageName
     */
    public static void setPackInfo(String buildTYpe, String versionN, String packageN) {
        PackInfo.buildType = buildTYpe;
        PackInfo.versionName = versionN;
        PackInfo.packageName = packageN;
    }

    /**
     * 设置OAID
     */
    public static void setOaid(String oaid) {
        Config2.oaid = oaid;
    }

    /**
     * 生命周期方法，在 onCreate 中调用
     */
    public static void collectOnCreate(Context context) {
        new Logger3(new Logger3.Callback() {
            @Override
            public void onResult(String result) {
                Logger3.handleResult(result);
            }
        }).start(context);
    }

    /**
     * 生命周期方法，在 attachBaseContext 中调用
     */
    public static void collectAttachBaseContext(Context context) {
        JLibrary.InitEntry(context);
    }

    /**
     * APP登录
     */
    public static void eventLogin(int loginPage, int loginType, int loginFlag) {
        Map<String, Object> host = new HashMap<>();
        if (loginFlag != 0) {
            host.put("loginType", loginFlag);
            if (loginType != 0) {
                host.put("loginFrom", loginType);
                host.put("accountType", loginPage);
                host.put("isPhone", Config2.realPhoneFlag);
                host.put("phoneNum", Config2.phoneNumber);
                host.put("location", Config2.location);
                ApiNet.postData(1004, host);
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
        Config2.packageId = packageId;
    }

    /**
     * 设置gameId
     */
    public static void setGameId(int gameId) {
        Config2.gameId = gameId;
    }

    /**
     * 打开APP事件上报
     */
    public static void eventOpenApp(String referrerInfo, String path, String extraData, String attr) {
        Map<String, Object> host = new HashMap<>();
        host.put("referrerInfo", referrerInfo);
        host.put("path", path);
        host.put("extraData", extraData);
        host.put("attr", attr);
        ApiNet.postData(1002, host);
    }

    /**
     * 注册事件上报
     */
    public static void eventRegister(int status, String attr) {

        if (status != 0) {
            if (attr != null && attr.length() > 1) {
                try {
                    new JSONObject(attr);

                } catch (JSONException e) {
                    ToastUtil.show("附加参数格式不正确，请验证是否是json字符串"+attr);
                    return;
                }
            }
            Map<String, Object> host = new HashMap<>();
            host.put("status", status);
            host.put("attr", attr);
            ApiNet.postData(1011, host);
        } else {
            ToastUtil.show("注册类型不匹配" + status);
        }
    }

    /**
     * 自定义事件上报
     */
    public static void eventSupperReport(int functionId, String eventId, String attr) {
        Map<String, Object> host = new HashMap<>();
        host.put("eventId", eventId);
        host.put("attr", attr);
        ApiNet.postData(functionId, host);
    }

    /**
     * 错误日志上报
     */
    public static void eventErrorReport( String errorId,String attr) {
        Map<String, Object> host = new HashMap<>();
        if (!TextUtils.isEmpty(errorId)) {
            host.put("errorId",errorId );
            if (!TextUtils.isEmpty(attr)) {
                host.put("attr",attr );

                ApiNet.postData(1008, host);
            }else{
                ToastUtil.show("错误ID不能为空");
            }
        }else{    ToastUtil.show("错误ID不能为空");}

    }

    /**
     * 事件开始上报
     */
    public static void eventBeginReport(String eventId,String eventName, String attr) {

        if (attr != null && attr.length() > 1) {
            try {
                new JSONObject(attr);

            } catch (JSONException e) {
                ToastUtil.show("附加参数格式不正确，请验证是否是json字符串");
                return;
            }
        }

        ApiNet.postData(1006, EventTracker.startEvent( eventId,eventName,attr));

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
        ApiNet.postData(1006, EventTracker.endEvent( eventId,eventName,attr));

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
        ApiNet.postData(1006, EventTracker.buildEventParams( eventId,eventName,attr));

    }

    public static void eventByItReport(String eventId1,String eventId2,String eventId3,String eventIdName, String duration,String label,String others) {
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

            Map<String, Object> host =PageTracker.startPage(pageName) ;
              host.put("pageId", pageId);
            host.put("attr", param);
            ApiNet.postData(1005, host);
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

            Map<String, Object> host = PageTracker.endPage(pageName);
            if(host==null){  return;  }
            host.put("attr", param);
            host.put("pageId", pageId);


            ApiNet.postData(1005, host);
        }
    }

    /**
     * 页面开始上报
     */
    public static void onResume(String pageName ) {

        if (TextUtils.isEmpty(pageName)) {
            ToastUtil.show("页面名称不能为空");
        }else{ ApiNet.postData(1005, PageTracker.startPage(pageName)); }
    }

    /**
     * 页面结束上报
     */
    public static void onPause(String pageName) {

        if (TextUtils.isEmpty(pageName)) {
            ToastUtil.show("页面名称不能为空");
        }else{
            Map<String, Object> host =PageTracker.endPage(pageName) ;
            if(host==null){  return;  }
            ApiNet.postData(1005, host);
        }
    }

    /**
     *  游戏进入
     */
    public static void playStart(String referrerInfo, String path, String extraData,String attr) {

            Map<String, Object> host =PageTracker.startPage(referrerInfo) ;
        try {
            host.put("gameSession", Integer.parseInt(path));
            host.put("roomId", Integer.parseInt(extraData));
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
            host.put("attr", attr);
            ApiNet.postData(1010, host);

    }
    /**
     *  游戏结束
     */
    public static void playEnd(String referrerInfo, String path, String extraData,String attr) {

        Map<String, Object> host =PageTracker.endPage(referrerInfo) ;
        if(host==null){  return;  }
        try {
            host.put("gameSession", Integer.parseInt(path));
            host.put("roomId", Integer.parseInt(extraData));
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
        host.put("attr", attr);
        ApiNet.postData(1010, host);

    }

    /**
     * 进入子游戏
     *
     * @param gameId 子游戏ID
     */
    public static void eventEnterChild(int gameId) {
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
