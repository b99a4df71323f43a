/*
 * Keeps one pending push message id, in memory and in preferences under "PUSH_MSG_ID", and reports
 * it to the server with a timestamp, the app id and, if known, the user id. A successful report
 * clears the id unless a newer one replaced it meanwhile. storePushMsgId saves a new id and
 * reports it at once. bindPush first flushes any pending report, then binds the push registration
 * id to the current user and records the bind time and user id in preferences.
 */
package sdk.fuyun.pay.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sdk.fuyun.pay.ApiManager;
import sdk.fuyun.pay.bean.ApiConfig;
import sdk.fuyun.pay.bean.BaseBean;
import sdk.fuyun.pay.net.ApiNet;
import sdk.fuyun.pay.net.CloudSDKHttpHandler;
import sdk.fuyun.pay.net.ICloudSDKHttpHandler;
import sdk.fuyun.pay.utils.Logger;
import sdk.fuyun.pay.utils.SharedPreferencesManager;

public class PushApi extends ApiManager {
    /**
     * Null means not yet loaded from preferences; "" means nothing is pending.
     */
    private static String pushMsgId;

    public static void uploadPushRecord() {
        // Loads from preferences only while the field is null; once set, even to "", the stored
        // value is not read again.
        pushMsgId = pushMsgId == null ? SharedPreferencesManager.getInstance().getString("PUSH_MSG_ID", "", true) : pushMsgId;
        if (!TextUtils.isEmpty(pushMsgId)) {
            Map<String, String> param = new HashMap<String, String>();
            param.put("msgId", pushMsgId);
            // Formatted in the device's default time zone and locale.
            param.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            param.put("os", "*");
            param.put("targetAppId", ApiConfig.getAppId());
            // The user id is optional here, unlike in bindPush.
            if (!TextUtils.isEmpty(ApiConfig.getUserId())) {
                param.put("userId", ApiConfig.getUserId());
            }

            ApiNet.pushRecordReport(param, new CloudSDKHttpHandler(new ICloudSDKHttpHandler() {
                @Override
                public void onSuccess(int statusCode, String cloudSdkEntity) {
                    callBack("push_report", cloudSdkEntity);
                    BaseBean baseBean = JSON.parseObject(cloudSdkEntity, BaseBean.class);
                    // Clears the id in memory and storage, unless a newer id was stored meanwhile.
                    // storePushMsgId("") calls uploadPushRecord again, which returns at once
                    // because the id is empty, so this does not loop.
                    if (baseBean.checkSuccess() && param.get("msgId").equals(pushMsgId)) {
                        pushMsgId = "";
                        storePushMsgId(pushMsgId);
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg, Throwable error) {
                    callBack("push_report", getErrorFail(msg));
                }
            }));

        }
    }

    /**
     * Saves the id in memory and preferences, then reports it at once; passing "" clears it, and
     * the report then returns without sending.
     */
    public static void storePushMsgId(String msgId) {
        pushMsgId = msgId;
        SharedPreferencesManager.getInstance().saveValue("PUSH_MSG_ID", pushMsgId, true);
        uploadPushRecord();
    }

    public static void bindPush(String deviceId, String resgistrationId) {
        // Without a user id, listeners receive the plain text "userid为空" rather than a JSON reply.
        if (TextUtils.isEmpty(ApiConfig.getUserId())) {
            callBack("push_bind", "userid为空");
            return;
        }
        // Flushes any pending push record before binding.
        uploadPushRecord();
        Map<String, String> map = new HashMap<>();
        // Overwrites the device id that init stored in ApiConfig.
        ApiConfig.setDeviceId(deviceId);
        // Falls back to the id saved under "rid" when the caller passes none.
        String rid=TextUtils.isEmpty(resgistrationId)?SharedPreferencesManager.getInstance().getString("rid","",true):resgistrationId;
        if(TextUtils.isEmpty(rid)){
            // This early return tells no listener; only the log records it.
            Logger.e("resgistrationId为空");
            return;
        }
        map.put("resgistrationId",rid);
        map.put("userId", ApiConfig.getUserId());
        Logger.i(TAG, JSON.toJSONString(map));
        ApiNet.bindPush(map, new CloudSDKHttpHandler(new ICloudSDKHttpHandler() {
            @Override
            public void onSuccess(int statusCode, String cloudSdkEntity) {
                callBack("push_bind", cloudSdkEntity);
            }

            @Override
            public void onFailure(int errorCode, String msg, Throwable error) {
                callBack("push_bind", getErrorFail(msg));
            }
        }));
        // Written outside the handlers, so both values are saved whether or not the bind succeeds.
        SharedPreferencesManager.getInstance().saveValue("PUSH_BIND_TIME", System.currentTimeMillis(), true);
        SharedPreferencesManager.getInstance().saveValue("USER_ID", ApiConfig.getUserId(), true);

    }
}
