package analytics.collect.config;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class ParamBuilder {

    public static String buildParams(int eventType, Map<String, Object> data) {
        // In debug mode only, login and play events with userId 0 are dropped with a
        // toast and an empty string. Callers must treat "" as nothing to send.
        if (Config2.userId == 0 && (eventType == EventType.EVENT_LOGIN || eventType == EventType.EVENT_PLAY)&&Config2.debugMode) {
            Toast.makeText(Config2.getContext(), "请设置userId", Toast.LENGTH_LONG).show();
            return "";
        }

        Map<String, Object> params = new HashMap<>();
        params.put("eventType", eventType);
        params.put("userId", Config2.userId);
        params.put("appId", Config2.appId);
        params.put("gameId", Config2.gameId);
        params.put("ts", System.currentTimeMillis());
        params.put("terminal", Config2.terminal);
        params.put("os", Config2.osType);
        params.put("deviceId", Config2.deviceId);
        params.put("unionId", Config2.unionId);
        params.put("siteId", Config2.siteId);
        params.put("ver", Config2.version);
        params.put("sdkVer", "1.2.5");
        params.put("pkgId", Config2.packageId);
        params.put("oaid", Config2.oaid);
        params.put("newDeviceId", Config2.newDeviceId);
        params.put("appStartId", Config2.appStartId);
        // Caller data is merged after the common fields, so caller keys of the same name replace
        // them.
        params.putAll(data);
        // ua and imei are set after the merge, so for device-info events they override any caller
        // values.
        if (eventType == EventType.EVENT_DEVICE_INFO) {
            params.put("ua", Config2.ua);
            params.put("imei", Config2.imei);
        }
        return JSON.toJSONString(params);
    }
}
