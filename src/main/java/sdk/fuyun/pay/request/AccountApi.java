/*
 * Builds each account, binding, identity and payment request as a string map and hands it to an
 * ApiNet call, along with a handler made by handler(), where every reply is processed. Each reply
 * goes through saveTokens first, so the access token and the refresh_token kept in the SDK's
 * preference file change before any listener sees that reply. tokenParams reads the access token
 * when the request is built, so a map keeps the token that was current at that moment.
 * refreshAccessToken closes the loop: it trades the stored refresh token for new tokens and, once
 * they arrive, passes the waiting key and map to continueRequest.
 */
package sdk.fuyun.pay.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import sdk.fuyun.pay.ApiManager;
import sdk.fuyun.pay.net.ApiNet;
import sdk.fuyun.pay.net.CloudSDKHttpHandler;
import sdk.fuyun.pay.net.ICloudSDKHttpHandler;
import sdk.fuyun.pay.utils.SharedPreferencesManager;

/**
 * Account requests. Each one delivers the raw reply to listeners under its action's tag. A reply
 * that carries access and refresh tokens (sign-in, register, refresh) saves them. Requests that
 * carry the access token and that continueRequest knows pass their parameter map to refreshToken
 * on code "30012", under the same key.
 */
public class AccountApi extends ApiManager {

    /**
     * Pairs the arguments by position: an even index is a key and the next index is its value, so
     * params("a", "1", "b", "2") gives {a=1, b=2}. A repeated key keeps its last value and null
     * values are stored as given. An odd count throws ArrayIndexOutOfBoundsException at the last
     * key.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> param = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            param.put(keyValues[i], keyValues[i + 1]);
        }
        return param;
    }

    /**
     * The token is put after the given pairs, so it replaces any access_token passed in; with no
     * arguments the map holds only the token.
     */
    private static Map<String, String> tokenParams(String... keyValues) {
        Map<String, String> param = params(keyValues);
        param.put("access_token", getAccessToken());
        return param;
    }

    /**
     * @param refreshKey the continueRequest key to replay under on "30012", or null for none
     */
    private static CloudSDKHttpHandler handler(final String tag, final String refreshKey, final Map<String, String> param) {
        // On success the steps run in a fixed order: tokens are saved, then the listeners under
        // tag get the raw reply (a "30012" reply included), and only then is the request handed on
        // for a refresh. With refreshKey null nothing is replayed whatever the code, and param is
        // read only when a key is given.
        return new CloudSDKHttpHandler(new ICloudSDKHttpHandler() {
            @Override
            public void onSuccess(int statusCode, String cloudSdkEntity) {
                saveTokens(cloudSdkEntity);
                callBack(tag, cloudSdkEntity);
                if (refreshKey != null && refreshTokenCode.equals(code(cloudSdkEntity))) {
                    ApiManager.refreshToken(refreshKey, param);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg, Throwable error) {
                // A transport failure reaches the same tag as an error built by getErrorFail; no
                // tokens are read and no refresh starts.
                callBack(tag, getErrorFail(msg));
            }
        });
    }

    /**
     * Any exception, such as a reply that is not a JSON object, gives null, and null never equals
     * the refresh code, so an unreadable reply is delivered but not replayed.
     */
    private static String code(String entity) {
        try {
            return JSON.parseObject(entity).getString("code");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns true when the reply's data carried an access token, which is then saved with its
     * refresh token.
     */
    private static boolean saveTokens(String entity) {
        try {
            // Only a data object holding an access_token key counts; a reply without data, or
            // whose data lacks that key, leaves both stored tokens as they were.
            JSONObject data = JSON.parseObject(entity).getJSONObject("data");
            if (data != null && data.containsKey("access_token")) {
                setAccessToken(data.getString("access_token"));
                // The refresh token is written even when data lacks it, and SharedPreferences
                // treats a null string value as removing the key.
                SharedPreferencesManager.getInstance().saveValue("refresh_token", data.getString("refresh_token"), true);
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * key and map come from a request that got "30012"; the refresh call itself carries only the
     * refresh token from getRefreshToken.
     */
    public static void refreshAccessToken(final String key, final Map<String, String> map) {
        // Built directly rather than through handler(): a reply with new tokens is not shown to
        // listeners and goes straight to continueRequest with the original key and map. A reply
        // without tokens goes to the "refreshtoken" listeners, and the original request is not
        // replayed.
        ApiNet.refreshToken(params("refresh_token", getRefreshToken()), new CloudSDKHttpHandler(new ICloudSDKHttpHandler() {
            @Override
            public void onSuccess(int statusCode, String cloudSdkEntity) {
                if (saveTokens(cloudSdkEntity)) {
                    continueRequest(key, map);
                } else {
                    callBack("refreshtoken", cloudSdkEntity);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg, Throwable error) {
                callBack("refreshtoken", getErrorFail(msg));
            }
        }));
    }

    /**
     * Sends the token the caller passes, not the stored one; a reply carrying data.access_token
     * would still replace the stored tokens.
     */
    public static void exchangeTokenForCode(String access_token) {
        ApiNet.getTokenToCode(params("access_token", access_token), handler("external/access_token", null, null));
    }

    /**
     * Needs no stored token; each argument, null or not, goes into the map under the key written
     * beside it.
     */
    public static void registerAccount(String user_name, String passwordEncrypt, String sms_token, String idcard, String id_holder, String passport, String email, String inviteRegisterTel, String verify_code, String terminalSource) {
        ApiNet.register(params("user_name", user_name, "passwordEncrypt", passwordEncrypt, "sms_token", sms_token, "idcard", idcard,
                "id_holder", id_holder, "passport", passport, "email", email, "inviteRegisterTel", inviteRegisterTel,
                "verify_code", verify_code, "terminalSource", terminalSource), handler("register", null, null));
    }

    public static void resetUserPassword(String mobileNo, String passwordEncrypt, String sms_token, String idCard, String terminalSource) {
        ApiNet.reset(params("mobileNo", mobileNo, "passwordEncrypt", passwordEncrypt, "sms_token", sms_token, "idCard", idCard,
                "terminalSource", terminalSource), handler("reset", null, null));
    }

    public static void sendAccountCode(String type, String mobileNo) {
        ApiNet.sendCodeAccount(params("type", type, "mobileNo", mobileNo), handler("sendcode_account", null, null));
    }

    public static void requestSendCode(String id, String mobileNo) {
        ApiNet.sendCode(params("id", id, "mobileNo", mobileNo), handler("sendcode", null, null));
    }

    /**
     * Sends the stored token but passes no refresh key, so a "30012" reply reaches only the
     * "checktoken" listeners; logout behaves the same.
     */
    public static void verifyToken() {
        ApiNet.checkToken(tokenParams(), handler("checktoken", null, null));
    }

    public static void logout() {
        ApiNet.logOut(tokenParams(), handler("logout", null, null));
    }

    public static void queryUserShort(String mobileNo) {
        ApiNet.userShort(params("mobileNo", mobileNo), handler("usershort", null, null));
    }

    public static void requestAuthorizeCode(String type, String authcode, String mobileNo) {
        ApiNet.getAuthorizeCode(params("type", type, "authcode", authcode, "mobileNo", mobileNo), handler("external/authorize", null, null));
    }

    public static void authorizeLogin(String source, String oauth_type, String mobileNo, String verify_code, String accessCode) {
        ApiNet.authorize(params("source", source, "oauth_type", oauth_type, "mobileNo", mobileNo, "verify_code", verify_code,
                "accessCode", accessCode), handler("authorize", null, null));
    }

    /**
     * The map is held in a local so that the same instance goes to ApiNet and to the handler. On
     * "30012" it is offered for replay under "weibo-bind", which is also its listener tag, and
     * every method below built this way works the same with its own tag.
     */
    public static void weiboAuth(String wbAccessToken, String wbUid) {
        Map<String, String> param = tokenParams("wb_access_token", wbAccessToken, "wb_uid", wbUid);
        ApiNet.weiBoBind(param, handler("weibo-bind", "weibo-bind", param));
    }

    public static void weChatLogin(String oauth_type, String wx_accessToken, String openId, String unionId, String accessCode, String oauthExpired, String oauth_token) {
        ApiNet.wxLogin(params("oauth_type", oauth_type, "wx_accessToken", wx_accessToken, "openId", openId, "unionId", unionId,
                "accessCode", accessCode, "oauthExpired", oauthExpired, "oauth_token", oauth_token), handler("wx_login", null, null));
    }

    public static void loginAlipay(String authCode) {
        ApiNet.aliLogin(params("auth_code", authCode), handler("alipay-login", null, null));
    }

    public static void queryAccountBind() {
        ApiNet.bindStatus(tokenParams(), handler("tpystatus", null, null));
    }

    public static void bindWeChat(String wx_accessToken, String openId) {
        Map<String, String> param = tokenParams("wx_accessToken", wx_accessToken, "openId", openId);
        ApiNet.weChatBind(param, handler("wx_appbind", "wx_appbind", param));
    }

    public static void bindAlipay(String authCode) {
        Map<String, String> param = tokenParams("auth_code", authCode);
        ApiNet.aliBind(param, handler("alipay-bind", "alipay-bind", param));
    }

    public static void queryAlipayLoginInfo() {
        ApiNet.aliLoginInfo(tokenParams(), handler("alipay-authinfo", null, null));
    }

    public static void queryBirthById(String orderNum) {
        ApiNet.queryUserBirthbyid(tokenParams("orderNum", orderNum), handler("queryuserbirthbyid", null, null));
    }

    public static void fetchUserBirthday() {
        Map<String, String> param = tokenParams();
        ApiNet.queryuserbirthday(param, handler("queryuserbirthday", "queryuserbirthday", param));
    }

    public static void fetchBalance() {
        Map<String, String> param = tokenParams();
        ApiNet.queryBlance(param, handler("balance", "balance", param));
    }

    public static void checkCardConsistent(String authType, String id_number, String id_holder) {
        // The identity number goes out under id_number here, while verifyIdCard sends it under
        // id_card.
        ApiNet.cardConsistent(tokenParams("authType", authType, "id_number", id_number, "id_holder", id_holder), handler("cardconsistent", null, null));
    }

    public static void fetchVerifyCard() {
        Map<String, String> param = tokenParams();
        ApiNet.queryverifycard(param, handler("queryverifycard", "queryverifycard", param));
    }

    public static void bindMobile(String mobileNo, String verify_code, String optType) {
        // The code goes out under verifyCode, unlike verify_code in registerAccount and
        // authorizeLogin.
        Map<String, String> param = tokenParams("mobileNo", mobileNo, "verifyCode", verify_code, "optType", optType);
        ApiNet.bindPhone(param, handler("bindphone", "bindphone", param));
    }

    public static void verifyIdCard(String id_number, String id_holder) {
        Map<String, String> param = tokenParams("id_card", id_number, "id_holder", id_holder);
        ApiNet.idcardverify(param, handler("idcardverify", "idcardverify", param));
    }

    public static void changePassword(String old_password, String passwordEncrypt, String new_password, String terminalSource) {
        // All three password values go out exactly as passed; nothing here hashes or checks them.
        Map<String, String> param = tokenParams("old_password", old_password, "passwordEncrypt", passwordEncrypt,
                "new_password", new_password, "terminalSource", terminalSource);
        ApiNet.modifyPassword(param, handler("modifypassword", "modifypassword", param));
    }

    public static void createOrder(String pay_type, String trade_type, String order_num, String extend_parameters) {
        // Replayable under "ordercreate", so after a successful refresh continueRequest receives
        // this same map with order_num unchanged.
        Map<String, String> param = tokenParams("pay_type", pay_type, "trade_type", trade_type, "order_num", order_num,
                "extend_parameters", extend_parameters);
        ApiNet.newPay(param, handler("ordercreate", "ordercreate", param));
    }

    public static void queryUserInfo() {
        Map<String, String> param = tokenParams();
        ApiNet.userInfo(param, handler("userinfo", "userinfo", param));
    }

    public static void queryUserTag(String mobileNo) {
        // Carries the token but has no refresh key, as uploadCardInfo and verifyBankCard below
        // also do.
        ApiNet.getUserTag(tokenParams("mobileNo", mobileNo), handler("getusertag", null, null));
    }

    public static void uploadCardInfo(String operator_type, String tagNo, String cardPassword, String userIdcard, String realName, String userAddress, String userLinktel, String type, String app_id, String shop_id) {
        ApiNet.reportCardInfo(tokenParams("operator_type", operator_type, "tagNo", tagNo, "cardPassword", cardPassword,
                "userIdcard", userIdcard, "realName", realName, "userAddress", userAddress, "userLinktel", userLinktel,
                "type", type, "app_id", app_id, "shop_id", shop_id), handler("cardsave", null, null));
    }

    public static void verifyBankCard(String id_number, String id_holder, String card_number, String card_type, String mobileNo, String sms_token, String verify_code, String terminalSource) {
        ApiNet.bankAuth(tokenParams("id_number", id_number, "id_holder", id_holder, "card_number", card_number,
                "card_type", card_type, "mobileNo", mobileNo, "sms_token", sms_token, "verify_code", verify_code,
                "terminalSource", terminalSource), handler("bankauth", null, null));
    }
}
