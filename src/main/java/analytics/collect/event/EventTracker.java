/*
 * Builds the data maps for custom events and pairs each start with its end through a generated
 * event code. startEvent hashes the event id, the current time and appId into a code, and
 * remembers it per id and as the latest. endEvent takes the stored code back out. Both are
 * synchronized on the class because they share the static state.
 */
package analytics.collect.event;

import analytics.collect.config.CollectConfig;
import analytics.collect.util.HashUtil;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {

    private static HashMap<String, String> eventCodes = new HashMap<>();

    private static String lastEventCode;

    /**
     * A plain event without an eventCode. It leaves the start/end state untouched.
     */
    public static Map<String, Object> buildEventParams(String pageName, String eventId, String attr) {
        Map<String, Object> data = new HashMap<>();
        data.put("eventId", eventId);
        data.put("pageName", pageName);
        data.put("attr", attr);
        return data;
    }

    public synchronized static Map<String, Object> startEvent(String pageName, String eventId, String attr) {
        if (eventId == null) {
            throw new IllegalArgumentException("eventId can't be null !!!");
        }
        Map<String, Object> data = new HashMap<>();
        data.put("eventId", eventId);
        data.put("pageName", pageName);
        data.put("attr", attr);
        String eventCode = HashUtil.hash(eventId + System.currentTimeMillis() + CollectConfig.appId);
        data.put("eventCode", eventCode);
        lastEventCode = eventCode;
        // A second start with the same id replaces the earlier code, so only one end can claim it.
        eventCodes.put(eventId, eventCode);
        return data;
    }

    public synchronized static Map<String, Object> endEvent(String pageName, String eventId, String attr) {
        if (eventId == null) {
            throw new IllegalArgumentException("eventId can't be null !!!");
        }
        Map<String, Object> data = new HashMap<>();
        data.put("eventId", eventId);
        data.put("pageName", pageName);
        data.put("attr", attr);
        // With no pending start for this id, the end reuses the last code seen. For example, start
        // A, start B, end C gives C the code of B. Before any start, lastEventCode is null.
        if (eventCodes.containsKey(eventId)) {
            lastEventCode = eventCodes.remove(eventId);
        }
        data.put("eventCode", lastEventCode);
        return data;
    }
}
