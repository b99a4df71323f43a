/*
 * Turns one event's own fields into the JSON string sent to the collector, wrapped in a common
 * envelope read from the static CollectConfig fields at call time. The shared fields go in first,
 * then the caller's map, then the device-info extras, so a later put wins on a key clash.
 */
package analytics.collect.config;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class ParamBuilder {

    public static String buildParams(int eventType, Map<String, Object> data) {
        // In debug mode only, login and play events with userId 0 are dropped with a
        // toast and an empty string. Callers must treat "" as nothing to send.
        if (CollectConfig.userId == 0 && (eventType == EventType.EVENT_LOGIN || eventType == EventType.EVENT_PLAY)&&CollectConfig.debugMode) {
            Toast.makeText(CollectConfig.getContext(), "请设置userId", Toast.LENGTH_LONG).show();
            return "";
        }

        Map<String, Object> params = new HashMap<>();
        params.put("eventType", eventType);
        params.put("userId", CollectConfig.userId);
        params.put("appId", CollectConfig.appId);
        params.put("gameId", CollectConfig.gameId);
        // ts is taken per call in epoch milliseconds, so two payloads built from the same data
        // still differ.
        params.put("ts", System.currentTimeMillis());
        params.put("terminal", CollectConfig.terminal);
        params.put("os", CollectConfig.osType);
        params.put("deviceId", CollectConfig.deviceId);
        params.put("unionId", CollectConfig.unionId);
        params.put("siteId", CollectConfig.siteId);
        params.put("ver", CollectConfig.version);
        params.put("sdkVer", "1.2.5");
        params.put("pkgId", CollectConfig.packageId);
        params.put("oaid", CollectConfig.oaid);
        params.put("newDeviceId", CollectConfig.newDeviceId);
        params.put("appStartId", CollectConfig.appStartId);
        // The caller's map overrides common fields of the same name. For example, a data entry
        // "userId" replaces CollectConfig.userId. A null map makes putAll throw
        // NullPointerException.
        params.putAll(data);
        // ua and imei are added only for EVENT_DEVICE_INFO, and they go in after data, so they
        // override same-named keys from the caller.
        if (eventType == EventType.EVENT_DEVICE_INFO) {
            params.put("ua", CollectConfig.ua);
            params.put("imei", CollectConfig.imei);
        }
        return JSON.toJSONString(params);
    }
}
