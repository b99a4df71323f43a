/*
 * Sends SDK requests by turning a caller's parameter map into a one-field JSON body and posting it
 * through a service proxy. Each method follows the same steps: stamp ApiConfig with the current
 * time, hand it the caller's map, call ApiConfig.CustomEncrypt, copy only the "data" entry of the
 * result into a JSON object, and pass the service call with the handler to
 * BaseApiHelper.callEnqueue. The service interface and its method pick the endpoint, UserService,
 * EmailService, YunBiService, CommodityService or PushService, each looked up under the
 * "pay_domain_key" key. Because ApiConfig is static, each request leaves its timestamp and map
 * behind in that shared state.
 */
package sdk.fuyun.pay.net;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import sdk.fuyun.pay.bean.ApiConfig;
import sdk.fuyun.pay.net.service.CommodityService;
import sdk.fuyun.pay.net.service.EmailService;
import sdk.fuyun.pay.net.service.PushService;
import sdk.fuyun.pay.net.service.UserService;
import sdk.fuyun.pay.net.service.YunBiService;

public class ApiNet {
    /**
     * Like the other one-line methods, this forwards the map and handler unchanged to a shared
     * helper, postUserData here, with a fixed action name that selects the endpoint.
     */
    public static void aliBind(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postUserData("alipay-bind",map,httpHandler);
    }

    public static void aliLogin(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postUserData("alipay-login",map,httpHandler);
    }

    public static void aliLoginInfo(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postUserData("alipay-authinfo",map,httpHandler);
    }

    public static void authorize(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postUserData("authorize",map,httpHandler);
    }

    public static void bankAuth(Map<String,String> map, CloudSDKHttpHandler httpHandler){
        // The timestamp is set before CustomEncrypt because setTimestamp also writes it into the
        // map ApiConfig passes to the encryptor; reversing the two steps would encrypt the
        // previous request's time.
        ApiConfig.setTimestamp(String.valueOf(System.currentTimeMillis()));
        // ApiConfig keeps this map object by reference until the next request replaces it.
        ApiConfig.setExtraStr(map);
        Map<String,String> encrypted=ApiConfig.CustomEncrypt();
        JSONObject jsonObjectData=new JSONObject();
        // Only the "data" entry of the encrypted result goes into the body; any other entries are
        // dropped, and if the result has no such entry the body carries a null value under "data".
        jsonObjectData.put("data",encrypted.get("data"));        
        // Uses UserService's two-segment postDataAction with "realauth" and "bankauth" rather than
        // the single-action postData used by postUserData.
        BaseApiHelper.getInstance().callEnqueue(
                BaseApiHelper.getInstance().getApiServer("pay_domain_key", UserService.class)
                        .postDataAction("realauth", "bankauth", jsonObjectData.toString()),httpHandler);

    }

    public static void bindPhone(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postUserData("bindphone",map,httpHandler);
    }

    public static void bindPush(Map<String,String> map, CloudSDKHttpHandler httpHandler){
        ApiConfig.setTimestamp(String.valueOf(System.currentTimeMillis()));
        ApiConfig.setExtraStr(map);
        Map<String,String> encrypted=ApiConfig.CustomEncrypt();
        JSONObject jsonObjectData=new JSONObject();
        jsonObjectData.put("data",encrypted.get("data"));
        // PushService.postData is called with the body alone, no action name, unlike the
        // three-argument form used by pushRecordReport and test.
        BaseApiHelper.getInstance().callEnqueue(
                BaseApiHelper.getInstance().getApiServer("pay_domain_key", PushService.class)
                        .postData(jsonObjectData.toString()),httpHandler);
    }

    public static void bindStatus(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postUserData("tpystatus",map,httpHandler);
    }

    public static void cardConsistent(Map<String,String> map, CloudSDKHttpHandler httpHandler){
        ApiConfig.setTimestamp(String.valueOf(System.currentTimeMillis()));
        ApiConfig.setExtraStr(map);
        Map<String,String> encrypted=ApiConfig.CustomEncrypt();
        JSONObject jsonObjectData=new JSONObject();
        jsonObjectData.put("data",encrypted.get("data"));
        // Same "realauth" group as bankAuth and reportCardInfo; only the second segment,
        // "cardconsistent", differs.
        BaseApiHelper.getInstance().callEnqueue(
                BaseApiHelper.getInstance().getApiServer("pay_domain_key", UserService.class)
                        .postDataAction("realauth","cardconsistent",jsonObjectData.toString()),httpHandler);
    }

    public static void checkToken(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postUserData("checktoken",map,httpHandler);
    }

    /**
     * The message-box methods delMsg, getAttachment, getMsgs and readMsg all forward to
     * postEmailData, differing only in the action string.
     */
    public static void delMsg(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postEmailData("delmsg",map,httpHandler);
    }

    public static void getAttachment(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postEmailData("getattachment",map,httpHandler);
    }

    public static void getAuthorizeCode(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        // The action contains a slash, "external/authorize", and is still passed as the single
        // action argument to postUserData.
        postUserData("external/authorize",map,httpHandler);
    }

    public static void getCommodityList(Map<String,String> map, CloudSDKHttpHandler httpHandler){
        ApiConfig.setTimestamp(String.valueOf(System.currentTimeMillis()));
        ApiConfig.setExtraStr(map);
        Map<String,String> encrypted=ApiConfig.CustomEncrypt();
        JSONObject jsonObjectData=new JSONObject();
        jsonObjectData.put("data",encrypted.get("data"));
        // CommodityService is called with the fixed action "list"; the caller's map supplies any
        // filters.
        BaseApiHelper.getInstance().callEnqueue(
                BaseApiHelper.getInstance().getApiServer("pay_domain_key", CommodityService.class)
                        .postData("list",jsonObjectData.toString()),httpHandler);
    }

    public static void getMsgs(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postEmailData("getmsgs",map,httpHandler);
    }

    public static void getNearby(Map<String,String> map, CloudSDKHttpHandler httpHandler){
        ApiConfig.setTimestamp(String.valueOf(System.currentTimeMillis()));
        ApiConfig.setExtraStr(map);
        Map<String,String> encrypted=ApiConfig.CustomEncrypt();
        JSONObject jsonObjectData=new JSONObject();
        jsonObjectData.put("data",encrypted.get("data"));
        // The body and call match what postUserData("nearby/list", ...) would produce; the steps
        // are written out here instead of using that helper.
        BaseApiHelper.getInstance().callEnqueue(
                BaseApiHelper.getInstance().getApiServer("pay_domain_key", UserService.class)
                        .postData("nearby/list",jsonObjectData.toString()),httpHandler);
    }

    public static void getTokenToCode(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postUserData("external/access_token",map,httpHandler);
    }

    public static void getUserTag(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        ApiConfig.setTimestamp(String.valueOf(System.currentTimeMillis()));
        ApiConfig.setExtraStr(map);
        Map<String,String> encrypted=ApiConfig.CustomEncrypt();
        JSONObject jsonObjectData=new JSONObject();
        jsonObjectData.put("data",encrypted.get("data"));
        // Uses UserService's postDataTag with "getusertag", a separate service method from
        // postData and postDataAction.
        BaseApiHelper.getInstance().callEnqueue(
                BaseApiHelper.getInstance().getApiServer("pay_domain_key", UserService.class)
                        .postDataTag("getusertag",jsonObjectData.toString()),httpHandler);

    }

    public static void idcardverify(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postUserData("idcardverify",map,httpHandler);
    }

    public static void jFastLogin(Map<String,String> map, CloudSDKHttpHandler httpHandler){
        ApiConfig.setTimestamp(String.valueOf(System.currentTimeMillis()));
        ApiConfig.setExtraStr(map);
        Map<String,String> encrypted=ApiConfig.CustomEncrypt();
        JSONObject jsonObjectData=new JSONObject();
        jsonObjectData.put("data",encrypted.get("data"));
        // Equivalent to postUserData with the action "jfastlogin".
        BaseApiHelper.getInstance().callEnqueue(
                BaseApiHelper.getInstance().getApiServer("pay_domain_key", UserService.class)
                        .postData("jfastlogin",jsonObjectData.toString()),httpHandler);
    }

    public static void logOut(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postUserData("logout",map,httpHandler);
    }

    public static void modifyPassword(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postUserData("modifypassword",map,httpHandler);
    }

    /**
     * Order creation goes through postPayData, so it reaches YunBiService rather than UserService.
     */
    public static void newPay(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postPayData("ordercreate",map,httpHandler);
    }

    /**
     * Shared by the message-box methods; the steps match postUserData except that the call is made
     * on EmailService.
     */
    public static void postEmailData(String action, Map<String, String> map,CloudSDKHttpHandler httpHandler) {
        ApiConfig.setTimestamp(String.valueOf(System.currentTimeMillis()));
        ApiConfig.setExtraStr(map);
        Map<String,String> encrypted=ApiConfig.CustomEncrypt();
        JSONObject jsonObjectData=new JSONObject();
        jsonObjectData.put("data",encrypted.get("data"));
        BaseApiHelper.getInstance().callEnqueue(
                BaseApiHelper.getInstance().getApiServer("pay_domain_key", EmailService.class)
                        .postData(action,jsonObjectData.toString()),httpHandler);
    }

    /**
     * Shared by newPay and queryBlance; the steps match postUserData except that the call is made
     * on YunBiService.
     */
    public static void postPayData(String action,Map<String,String> map, final CloudSDKHttpHandler httpHandler){
        ApiConfig.setTimestamp(String.valueOf(System.currentTimeMillis()));
        ApiConfig.setExtraStr(map);
        Map<String,String> encrypted=ApiConfig.CustomEncrypt();
        JSONObject jsonObjectData=new JSONObject();
        jsonObjectData.put("data",encrypted.get("data"));
        BaseApiHelper.getInstance().callEnqueue(
                BaseApiHelper.getInstance().getApiServer("pay_domain_key", YunBiService.class)
                        .postData(action,jsonObjectData.toString()),httpHandler);
    }

    /**
     * Helper behind most of the methods here. The action string is passed unchanged to
     * UserService.postData, so a new user endpoint needs only a one-line method that calls this
     * with its action name.
     */
    public static void postUserData(String action, Map<String,String> map,CloudSDKHttpHandler httpHandler){
        // The time is System.currentTimeMillis() written as a decimal string, so a clock reading
        // of 1500 milliseconds becomes "1500".
        ApiConfig.setTimestamp(String.valueOf(System.currentTimeMillis()));
        ApiConfig.setExtraStr(map);
        Map<String,String> encrypted=ApiConfig.CustomEncrypt();
        JSONObject jsonObjectData=new JSONObject();
        jsonObjectData.put("data",encrypted.get("data"));
        BaseApiHelper.getInstance().callEnqueue(
                BaseApiHelper.getInstance().getApiServer("pay_domain_key", UserService.class)
                        .postData(action,jsonObjectData.toString()),httpHandler);
    }

    public static void pushRecordReport(Map<String,String> map, CloudSDKHttpHandler httpHandler){
        ApiConfig.setTimestamp(String.valueOf(System.currentTimeMillis()));
        ApiConfig.setExtraStr(map);
        Map<String,String> encrypted=ApiConfig.CustomEncrypt();
        JSONObject jsonObjectData=new JSONObject();
        jsonObjectData.put("data",encrypted.get("data"));
        // PushService's three-argument postData with "message" and "report" selects the report
        // endpoint.
        BaseApiHelper.getInstance().callEnqueue(
                BaseApiHelper.getInstance().getApiServer("pay_domain_key", PushService.class)
                        .postData("message","report",jsonObjectData.toString()),httpHandler);
    }

    public static void queryBlance(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        // Sends the "balance" action to YunBiService through postPayData.
        postPayData("balance",map,httpHandler);
    }

    public static void queryUserBirthbyid(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postUserData("queryuserbirthbyid",map,httpHandler);
    }

    public static void queryuserbirthday(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postUserData("queryuserbirthday",map,httpHandler);
    }

    public static void queryverifycard(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postUserData("queryverifycard",map,httpHandler);
    }

    public static void readMsg(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postEmailData("readmsg",map,httpHandler);
    }

    public static void refreshToken(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postUserData("refreshtoken",map,httpHandler);
    }

    public static void register(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postUserData("register",map,httpHandler);
    }

    public static void reportCardInfo(Map<String,String> map, CloudSDKHttpHandler httpHandler){
        ApiConfig.setTimestamp(String.valueOf(System.currentTimeMillis()));
        ApiConfig.setExtraStr(map);
        Map<String,String> encrypted=ApiConfig.CustomEncrypt();
        JSONObject jsonObjectData=new JSONObject();
        jsonObjectData.put("data",encrypted.get("data"));
        BaseApiHelper.getInstance().callEnqueue(
                BaseApiHelper.getInstance().getApiServer("pay_domain_key", UserService.class)
                        .postDataAction("realauth","cardsave",jsonObjectData.toString()),httpHandler);
    }

    public static void reset(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postUserData("reset",map,httpHandler);
    }

    public static void sendCode(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postUserData("sendcode",map,httpHandler);
    }

    public static void sendCodeAccount(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postUserData("sendcode_account",map,httpHandler);
    }

    /**
     * Despite its name, this sends a real request with the same steps as pushRecordReport, to
     * PushService's "userRecall"/"state" endpoint.
     */
    public static void test(Map<String,String> map, CloudSDKHttpHandler httpHandler){
        ApiConfig.setTimestamp(String.valueOf(System.currentTimeMillis()));
        ApiConfig.setExtraStr(map);
        Map<String,String> encrypted=ApiConfig.CustomEncrypt();
        JSONObject jsonObjectData=new JSONObject();
        jsonObjectData.put("data",encrypted.get("data"));
        BaseApiHelper.getInstance().callEnqueue(
                BaseApiHelper.getInstance().getApiServer("pay_domain_key", PushService.class)
                        .postData("userRecall","state",jsonObjectData.toString()),httpHandler);
    }

    public static void userInfo(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postUserData("userinfo",map,httpHandler);
    }

    public static void userShort(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postUserData("usershort",map,httpHandler);
    }

    public static void weChatBind(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        // The WeChat bind action is "wx_appbind", while wxLogin below uses "wx_login"; both
        // strings reach UserService unchanged.
        postUserData("wx_appbind",map,httpHandler);
    }

    public static void weiBoBind(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        // Bind and login for this provider use different action strings, "weibo-bind" and
        // "weibologin"; both go to UserService through postUserData.
        postUserData("weibo-bind",map,httpHandler);
    }

    public static void weiBoLogin(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        postUserData("weibologin",map,httpHandler);
    }

    public static void wxLogin(Map<String,String> map,CloudSDKHttpHandler httpHandler){
        // Like the other user methods, this returns nothing; the outcome reaches the caller only
        // through the handler given to callEnqueue.
        postUserData("wx_login",map,httpHandler);
    }

}
