/*
 * Sends one device-report event. It combines the caller's status and timing strings with brand,
 * model, IMEI, MAC and OS version read fresh from DeviceUtil, and posts them through ApiNet as
 * EVENT_DEVICE_REPORT.
 */
package analytics.collect.event;

import a.collect.ApiNet;
import analytics.collect.config.CollectConfig;
import analytics.collect.config.EventType;
import analytics.collect.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件接口
 */
public class EventReporter {

    /**
     * Every argument is put into the map as given, including nulls. Nothing here validates or
     * converts the timing strings.
     */
    public static void reportEvent(String eventId, String status, String serverIp, String doTime, String cosTime,
                                   String delayTime, String attr) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceBrand", DeviceUtil.getDeviceBrand());
        params.put("systemModel", DeviceUtil.getDeviceModel());
        params.put("imei", DeviceUtil.getIMEI(CollectConfig.getContext()));
        params.put("mac", DeviceUtil.getMac(CollectConfig.getContext()));
        params.put("phoneVer", CollectConfig.osType + " " + DeviceUtil.getAndroidVersion());
        params.put("eventId", eventId);
        params.put("status", status);
        params.put("serverIp", serverIp);
        params.put("doTime", doTime);
        params.put("cosTime", cosTime);
        params.put("delayTime", delayTime);
        params.put("attr", attr);
        ApiNet.postData(EventType.EVENT_DEVICE_REPORT, params);
    }
}
