/*
 * Sends the four message-centre requests (mark read, list, delete, fetch attachment) through
 * ApiNet using the stored access token. Each success first goes to listeners under its tag, then
 * the reply is parsed, and an expired-token code hands the tag and the same parameter map to
 * refreshToken. Transport failures go to listeners as the "404" envelope from getErrorFail and
 * never start a refresh.
 */
package sdk.fuyun.pay.request;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import sdk.fuyun.pay.ApiManager;
import sdk.fuyun.pay.bean.BaseBean;
import sdk.fuyun.pay.net.ApiNet;
import sdk.fuyun.pay.net.CloudSDKHttpHandler;
import sdk.fuyun.pay.net.ICloudSDKHttpHandler;

/**
 * Extends ApiManager so its static helpers and refreshTokenCode can be used unqualified.
 */
public class MessageApi extends ApiManager {
    public static void markRead(final String msgIds) {
        // Declared final so the anonymous handler can capture it and pass this very map to
        // refreshToken.
        final Map<String, String> param = new HashMap<>();
        // Token read at send time; when memory holds none it is loaded from preferences.
        param.put("access_token",getAccessToken());
        param.put("msgIds", msgIds);
        ApiNet.readMsg(param, new CloudSDKHttpHandler(new ICloudSDKHttpHandler() {
            @Override
            public void onSuccess(int statusCode, String cloudSdkEntity) {
                // Listeners get the raw reply first, even an expired-token reply, before any
                // refresh starts.
                callBack("readmsg", cloudSdkEntity);
                BaseBean baseBean = JSON.parseObject(cloudSdkEntity, BaseBean.class);
                // Compares the parsed code exactly, whereas callBack's counter reset uses
                // substring checks on the raw text.
                if(refreshTokenCode.equals(baseBean.getCode())) {
                    ApiManager.refreshToken("readmsg", param);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg, Throwable error) {
                // Failures reach listeners under the same tag as a success, so listeners must
                // check the code.
                callBack("readmsg",getErrorFail(msg));
            }
        }));
    }

    public static void fetchMessages(boolean isLogin, int pageIndex, int pageSize) {

        final Map<String, String> param = new HashMap<>();
        param.put("access_token", getAccessToken());
        // Booleans travel as "1"/"0" strings, which continueRequest decodes with "1".equals.
        param.put("isLogin", isLogin ? "1" : "0");
        param.put("pageIndex", String.valueOf(pageIndex));
        param.put("pageSize", String.valueOf(pageSize));
        ApiNet.getMsgs(param, new CloudSDKHttpHandler(new ICloudSDKHttpHandler() {
            @Override
            public void onSuccess(int statusCode, String cloudSdkEntity) {
                callBack("getmsgs", cloudSdkEntity);
                BaseBean baseBean = JSON.parseObject(cloudSdkEntity, BaseBean.class);
                if(refreshTokenCode.equals(baseBean.getCode())) {
                    // The map still holds the old token; a replay through continueRequest builds a
                    // fresh map instead.
                    ApiManager.refreshToken("getmsgs", param);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg, Throwable error) {
                callBack("getmsgs",getErrorFail(msg));
            }
        }));
    }

    public static void removeMessages(String msgIds) {
        final Map<String, String> param = new HashMap<>();
        param.put("access_token",getAccessToken());
        param.put("msgIds", msgIds);
        ApiNet.delMsg(param, new CloudSDKHttpHandler(new ICloudSDKHttpHandler() {
            @Override
            public void onSuccess(int statusCode, String cloudSdkEntity) {
                callBack("delmsg", cloudSdkEntity);
                BaseBean baseBean = JSON.parseObject(cloudSdkEntity, BaseBean.class);
                if(refreshTokenCode.equals(baseBean.getCode())) {
                    ApiManager.refreshToken("delmsg", param);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg, Throwable error) {
                callBack("delmsg",getErrorFail(msg));
            }
        }));
    }

    public static void fetchAttachment(String msgIds) {
        final Map<String, String> param = new HashMap<>();
        param.put("access_token",getAccessToken());
        param.put("msgIds", msgIds);
        ApiNet.getAttachment(param, new CloudSDKHttpHandler(new ICloudSDKHttpHandler() {
            @Override
            public void onSuccess(int statusCode, String cloudSdkEntity) {
                callBack("getattachment",cloudSdkEntity);
                BaseBean baseBean = JSON.parseObject(cloudSdkEntity, BaseBean.class);
                if(refreshTokenCode.equals(baseBean.getCode())) {
                    ApiManager.refreshToken("getattachment", param);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg, Throwable error) {
                callBack("getattachment",getErrorFail(msg));
            }
        }));
    }
}
