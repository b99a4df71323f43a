/*
 * Front door of an Android account, message and push SDK: callers configure it, register IDataCall
 * listeners, then invoke static request methods that delegate to AccountApi, MessageApi or
 * PushApi, or to ApiNet directly for the commodity list. Results come back asynchronously through
 * callBack, which hands a tag and a response string to every registered listener. Shared static
 * state holds the context, the cached access token and a retry counter used when a request is
 * replayed after token expiry. initNetwork should run before init, and getInstance before
 * setCallback, because init reads the context and the listener list only exists once getInstance
 * has run.
 */
package sdk.fuyun.pay;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.fuyun.pay.bean.ApiConfig;
import sdk.fuyun.pay.bean.BaseBean;
import sdk.fuyun.pay.net.ApiNet;
import sdk.fuyun.pay.net.ApiServiceItem;
import sdk.fuyun.pay.net.CloudSDKHttpHandler;
import sdk.fuyun.pay.net.ICloudSDKHttpHandler;
import sdk.fuyun.pay.request.AccountApi;
import sdk.fuyun.pay.request.MessageApi;
import sdk.fuyun.pay.request.PushApi;
import sdk.fuyun.pay.utils.DeviceIdUtils;
import sdk.fuyun.pay.utils.Logger;
import sdk.fuyun.pay.utils.SharedPreferencesManager;
import sdk.fuyun.pay.utils.TDevice;
import sdk.fuyun.pay.utils.ToastUtils;

public class ApiManager {
    public static String TAG = "ApiManager";
    /**
     * Lazily created singleton; only getInstance assigns it.
     */
    private static ApiManager mApi;
    /**
     * Context shared statically; initNetwork sets it and init reads it for the device id, so it is
     * null until initNetwork has run.
     */
    public static Context mContext;

    /**
     * Listeners that receive every callBack; null until getInstance first runs, so setCallback,
     * removeCallBack and clearAllCallBack do nothing before that.
     */
    private static List<IDataCall> iCalls;

    /**
     * In-memory copy of the access token; getAccessToken refills it from preferences whenever it
     * is null or empty.
     */
    public static String access_token;

    /**
     * Counts consecutive replays through continueRequest; it goes back to 0 when a non-expired
     * response reaches callBack, or after the third attempt.
     */
    public static int refreshCount = 0;
    /**
     * Server code that marks an expired access token; MessageApi compares it with the parsed
     * BaseBean code, and callBack searches for it in the raw text.
     */
    public static final String refreshTokenCode = "30012";

    /**
     * sdk网络初始化
     */
    public void initNetwork(Context context, boolean isTest, boolean logSwitch) {
        // Instance method, so it is reached through getInstance(), yet it writes the static
        // context that init and the logger rely on.
        mContext = context;
        Logger.setContext(mContext);
        Logger.sLogSwitch = logSwitch;
        // Passes 2 to ApiServiceItem when isTest is true and 1 otherwise.
        ApiServiceItem.getInstance().init(isTest ? 2 : 1);
        // Preferences must be initialized before getAccessToken, getRefreshToken or any PushApi
        // method reads them.
        SharedPreferencesManager.getInstance().init(context);
    }
    /**
     * sdk接口参数初始化
     */
    public static void init(String appId, String gameId, String unionId, String siteId, String appsecret) {

        // Stores the caller's ids and secret in ApiConfig for later requests, together with values
        // derived below.
        ApiConfig.setAppId(appId);
        ApiConfig.setGameId(gameId);
        ApiConfig.setUnionId(unionId);
        ApiConfig.setSiteId(siteId);
        // The version comes from the installed app, not from the caller.
        ApiConfig.setVersion(TDevice.getVersionName());
        // Uses the context-based device id when initNetwork has already run; otherwise falls back
        // to TDevice.getIMEI(), so calling init before initNetwork changes where the id comes
        // from.
        ApiConfig.setDeviceId(mContext != null ? DeviceIdUtils.getDeviceId(mContext) : TDevice.getIMEI());
        // Signature type and charset are fixed here and cannot be chosen by the caller.
        ApiConfig.setSignType("MD5");
        ApiConfig.setCharset("utf-8");
        ApiConfig.setAppsecret(appsecret);
    }




    /**
     * Creates the singleton and an empty listener list together on the first call; later calls
     * return the same instance and keep the listeners already registered.
     */
    public static ApiManager getInstance() {
        if (null == mApi) {
            mApi = new ApiManager();
            iCalls = new ArrayList<>();
        }
        return mApi;
    }


    /**
     * 回调数据
     * @param callBack 回调标记（需要哪个接口的数据）
     * @param data     接口数据
     */
    public static void callBack(String callBack, String data) {
        Logger.iTag(TAG, data);
        // Resets the retry counter on any non-empty response containing neither the expired-token
        // code nor the text "token已过期"; the test is a substring match, so a reply with "30012"
        // anywhere in it leaves refreshCount untouched for continueRequest, while an ordinary
        // reply sets it back to 0.
        if (!TextUtils.isEmpty(data) && !(data.contains(refreshTokenCode) || data.contains("token已过期")))
            refreshCount = 0;
        if (iCalls != null && iCalls.size() != 0) {
            // Iterates over a copy so a listener may add or remove listeners from inside
            // sdkCallBack without disturbing this loop.
            for (IDataCall call : new ArrayList<>(iCalls)) {
                call.sdkCallBack(callBack, data);
            }
        } else {
            // With no listeners the data is dropped and only a short toast is shown.
            ToastUtils.showShortToast("未实现iDataCall接口");
        }
    }

    /**
     * 设置回调接口
     */
    public static void setCallback(IDataCall call) {
        // A listener already in the list, judged by its equals, is not added a second time.
        if (iCalls != null && !iCalls.contains(call)) {
            iCalls.add(call);
        }
    }

    /**
     * 删除回调接口
     */
    public static void removeCallBack(IDataCall call) {
        // Removing a listener that was never registered, or calling this before getInstance, does
        // nothing.
        if (iCalls != null && iCalls.contains(call)) {
            iCalls.remove(call);
        }
    }

    /**
     * Wraps a failure message in the same BaseBean JSON shape as server replies, with code "404",
     * empty data and timestamp 0, so listeners can parse failures the same way as responses.
     */
    public static String getErrorFail(String msg) {
        BaseBean baseBean = new BaseBean();
        baseBean.setCode("404");
        baseBean.setData("");
        baseBean.setMsg(msg);
        baseBean.setTimestamp(0L);
        return JSON.toJSONString(baseBean);
    }

    /**
     * 清空全部回调接口
     */
    public static void clearAllCallBack() {
        if (iCalls != null) {
            iCalls.clear();
        }
    }


    /**
     * 设置user_id
     */
    public static void setUserId(String id) {
        // PushApi reads this value: bindPush refuses to run without it, and uploadPushRecord adds
        // it to the report when present.
        ApiConfig.setUserId(id);
    }

    public static void getTokenToCode(String access_token) {
        AccountApi.exchangeTokenForCode(access_token);
    }

    public static void register(String user_name, String passwordEncrypt, String sms_token, String idcard, String id_holder, String passport, String email, String inviteRegisterTel, String verify_code, String terminalSource) {
        AccountApi.registerAccount(user_name, passwordEncrypt, sms_token, idcard, id_holder, passport, email, inviteRegisterTel, verify_code, terminalSource);
    }

    public static void resetPassword(String mobileNo, String passwordEncrypt, String sms_token, String idCard, String terminalSource) {
        AccountApi.resetUserPassword(mobileNo, passwordEncrypt, sms_token, idCard, terminalSource);
    }

    public static void sendCodeAccount(String type, String mobileNo) {
        AccountApi.sendAccountCode(type, mobileNo);
    }

    public static void getSendCode(String id, String mobileNo) {
        AccountApi.requestSendCode(id, mobileNo);
    }

    public static void checkToken() {
        AccountApi.verifyToken();
    }

    public static void logOut() {
        AccountApi.logout();
    }

    public static void userShort(String mobileNo) {
        AccountApi.queryUserShort(mobileNo);
    }

    /**
     * 保存access_token（内存和本地）
     */
    public static void setAccessToken(String access_token) {
        // Updates memory first, then persists under "access_token" so a later process can recover
        // it through getAccessToken.
        ApiManager.access_token = access_token;
        SharedPreferencesManager.getInstance().saveValue("access_token", ApiManager.access_token, true);
    }

    /**
     * 内存为空时从本地读取access_token
     */
    public static String getAccessToken() {
        // Empty covers both null and ""; if nothing is stored, "" comes back, so callers must be
        // ready for an empty token.
        if (TextUtils.isEmpty(access_token)) {
            access_token = SharedPreferencesManager.getInstance().getString("access_token", "", true);
        }
        return access_token;
    }

    /**
     * @return 获取refresh_token
     */
    public static String getRefreshToken() {
        // Read from preferences only; no method in this class writes it.
        return SharedPreferencesManager.getInstance().getString("refresh_token", "", true);
    }

    /**
     * MessageApi calls this when a reply carries the expired-token code, passing its tag and
     * original parameter map, the same tag-and-map form that continueRequest accepts.
     */
    public static void refreshToken(String key, Map<String, String> map) {
        AccountApi.refreshAccessToken(key, map);
    }

    public static void getAuthorizeCode(String type, String authcode, String mobileNo) {
        AccountApi.requestAuthorizeCode(type, authcode, mobileNo);
    }

    public static void authorize(String source, String oauth_type, String mobileNo, String verify_code, String accessCode) {
        AccountApi.authorizeLogin(source, oauth_type, mobileNo, verify_code, accessCode);
    }

    public static void sinaLogin(String wbAccessToken, String wbUid) {
        AccountApi.weiboAuth(wbAccessToken, wbUid);
    }

    public static void wxLogin(String oauth_type, String wx_accessToken, String openId, String unionId, String accessCode, String oauthExpired, String oauth_token) {
        AccountApi.weChatLogin(oauth_type, wx_accessToken, openId, unionId, accessCode, oauthExpired, oauth_token);
    }

    public static void aliLogin(String authCode) {
        AccountApi.loginAlipay(authCode);
    }

    public static void getAccountBind() {
        AccountApi.queryAccountBind();
    }

    public static void sinaBind(String wbAccessToken, String wbUid) {
        AccountApi.weiboAuth(wbAccessToken, wbUid);
    }

    public static void weChatBind(String wx_accessToken, String openId) {
        AccountApi.bindWeChat(wx_accessToken, openId);
    }

    public static void aliBind(String authCode) {
        AccountApi.bindAlipay(authCode);
    }
    public static void aliLoginInfo() {
        AccountApi.queryAlipayLoginInfo();
    }

    public static void queryUserBirthbyid(String orderNum) {
        AccountApi.queryBirthById(orderNum);
    }

    public static void queryUserBirthday() {
        AccountApi.fetchUserBirthday();
    }

    public static void queryBalance() {
        AccountApi.fetchBalance();
    }

    public static void cardConsistent(String authType, String id_number, String id_holder) {
        AccountApi.checkCardConsistent(authType, id_number, id_holder);
    }

    public static void queryVerifyCard() {
        AccountApi.fetchVerifyCard();

    }

    public static void bindPhone(String mobileNo, String verify_code, String optType) {
        AccountApi.bindMobile(mobileNo, verify_code, optType);

    }

    public static void idCardVerify(String id_number, String id_holder) {
        AccountApi.verifyIdCard(id_number, id_holder);
    }

    public static void modifyPassword(String old_password, String passwordEncrypt, String new_password, String terminalSource) {
        AccountApi.changePassword(old_password, passwordEncrypt, new_password, terminalSource);
    }

    public static void orderCreate(String pay_type, String trade_type, String order_num, String extend_parameters) {
        AccountApi.createOrder(pay_type, trade_type, order_num, extend_parameters);

    }

    public static void getUserInfo() {
        AccountApi.queryUserInfo();
    }

    public static void getUserTag(String mobileNo) {
        AccountApi.queryUserTag(mobileNo);
    }

    public static void getMsgs(boolean isLogin, int pageIndex, int pageSize) {
        MessageApi.fetchMessages(isLogin, pageIndex, pageSize);
    }

    public static void delMsg(String msgIds) {
        MessageApi.removeMessages(msgIds);
    }

    public static void readMsg(String msgIds) {
        MessageApi.markRead(msgIds);
    }

    /**
     * Fixed query: scene "10061882", page 1, up to 200 items. The result is delivered under the
     * tag "commodity_list", and an expired token here is not replayed.
     */
    public static void getCommodityList() {
        Map<String, String> param = new HashMap<>();
        param.put("scene", "10061882");
        param.put("pageIndex", "1");
        param.put("pageSize", "200");
        ApiNet.getCommodityList(param, new CloudSDKHttpHandler(new ICloudSDKHttpHandler() {
            @Override
            public void onSuccess(int statusCode, String cloudSdkEntity) {
                callBack("commodity_list", cloudSdkEntity);
            }

            @Override
            public void onFailure(int errorCode, String msg, Throwable error) {
                // Failures are logged and still delivered, as the "404" envelope, under the same
                // tag as a success.
                Logger.eTag(TAG, msg);
                callBack("commodity_list", getErrorFail(msg));
            }
        }));

    }

    public static void getAttachment(String msgIds) {
        MessageApi.fetchAttachment(msgIds);
    }

    public static void reportCardInfo(String operator_type, String tagNo, String cardPassword, String userIdcard, String realName, String userAddress, String userLinktel, String type, String app_id, String shop_id) {
        AccountApi.uploadCardInfo(operator_type, tagNo, cardPassword, userIdcard, realName, userAddress, userLinktel, type, app_id, shop_id);
    }

    public static void pushBind(String deviceId, String registrationId) {
        PushApi.bindPush(deviceId, registrationId);
    }

    public static void pushRecordReport() {
        PushApi.uploadPushRecord();
    }

    public static void setPushMsgId(String id) {
        PushApi.storePushMsgId(id);
    }

    public static void bankAuth(String id_number, String id_holder, String card_number, String card_type, String mobileNo, String sms_token, String verify_code, String terminalSource) {
        AccountApi.verifyBankCard(id_number, id_holder, card_number, card_type, mobileNo, sms_token, verify_code, terminalSource);
    }

    /**
     * token过期时，重新请求数据
     */
    public static void continueRequest(String key, Map<String, String> map) {
        // Counts the attempt before checking it: starting from 0, the first two calls replay
        // (counter 1, then 2), and the third reaches 3, replays nothing and resets the counter to
        // 0.
        refreshCount++;
        if (refreshCount< 3) {
            // Two steps: the tag picks a type number, then the number picks the replay; an unknown
            // tag leaves -1 and falls to the default, and an empty tag skips both steps.
            int type = -1;
            if (!TextUtils.isEmpty(key)) {
                    switch (key) {
                        case "readmsg":
                            type = 9;
                            break;
                        case "wx_appbind":
                            type = 14;
                            break;
                        case "getmsgs":
                            type = 8;
                            break;
                        case "ordercreate":
                            type = 6;
                            break;
                        case "weibo-bind":
                            type = 12;
                            break;
                        case "alipay-bind":
                            type = 13;
                            break;
                        case "idcardverify":
                            type = 3;
                            break;
                        case "modifypassword":
                            type = 2;
                            break;
                        case "delmsg":
                            type = 10;
                            break;
                        case "getattachment":
                            type = 11;
                            break;
                        case "userinfo":
                            type = 0;
                            break;
                        case "bindphone":
                            type = 1;
                            break;
                        case "queryverifycard":
                            type = 4;
                            break;
                        case "queryuserbirthday":
                            type = 5;
                            break;
                        case "balance":
                            type = 7;
                            break;
                        default:
                            break;
                    }
                // Each replay goes back through the public method, so the message requests rebuild
                // their parameters and read the current access token through getAccessToken
                // instead of reusing the one in the map.
                switch (type) {
                    case 0:
                        ApiManager.getUserInfo();
                        break;
                    case 1:
                        // Reads "mobileNo", "verifyCode" and "optType"; a missing key passes null
                        // through.
                        ApiManager.bindPhone(map.get("mobileNo"), map.get("verifyCode"), map.get("optType"));
                        break;
                    case 2:
                        ApiManager.modifyPassword(map.get("old_password"), map.get("passwordEncrypt"), map.get("new_password"), map.get("terminalSource"));
                        break;
                    case 3:
                        ApiManager.idCardVerify(map.get("id_card"), map.get("id_holder"));
                        break;
                    case 4:
                        ApiManager.queryVerifyCard();
                        break;
                    case 5:
                        ApiManager.queryUserBirthday();
                        break;
                    case 6:
                        ApiManager.orderCreate(map.get("pay_type"), map.get("trade_type"), map.get("order_num"), map.get("extend_parameters"));
                        break;
                    case 7:
                        ApiManager.queryBalance();
                        break;
                    case 8:
                        // Expects the strings MessageApi.fetchMessages stored: isLogin "1" means
                        // true, and pageIndex "2" with pageSize "20" replays page 2 of 20; a
                        // missing page value makes Integer.parseInt throw NumberFormatException.
                        ApiManager.getMsgs("1".equals(map.get("isLogin")), Integer.parseInt(map.get("pageIndex")), Integer.parseInt(map.get("pageSize")));
                        break;
                    case 9:
                        // The three message replays read "msgIds", the key MessageApi put in its
                        // parameter map.
                        ApiManager.readMsg(map.get("msgIds"));
                        break;
                    case 10:
                        ApiManager.delMsg(map.get("msgIds"));
                        break;
                    case 11:
                        ApiManager.getAttachment(map.get("msgIds"));
                        break;
                    case 12:
                        ApiManager.sinaBind(map.get("wb_access_token"), map.get("wb_uid"));
                        break;
                    case 13:
                        ApiManager.aliBind(map.get("auth_code"));
                        break;
                    case 14:
                        ApiManager.weChatBind(map.get("wx_accessToken"), map.get("openId"));
                        break;
                        default:
                            break;
                }
            }

    }else{
        // After the third attempt the counter is cleared, so a later expiry starts a fresh cycle
        // of attempts.
        refreshCount=0;
        }

    }
}
