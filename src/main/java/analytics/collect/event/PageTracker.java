/*
 * Creates start and end page-view maps linked by a page key. The key is hashed from the page name,
 * the time and appId, and is held per page name between the two calls.
 */
package analytics.collect.event;

import analytics.collect.config.CollectConfig;
import analytics.collect.util.HashUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面事件
 */
public class PageTracker {
    private static final int ACTION_START = 1;
    private static final int ACTION_END = 2;

    private static HashMap<String, String> pageKeys = new HashMap<>();

    public synchronized static Map<String, Object> startPage(String pageName) {
        Map<String, Object> data = new HashMap<>();
        data.put("pageName", pageName);
        data.put("action", ACTION_START);
        String pageKey = HashUtil.hash(pageName + System.currentTimeMillis() + CollectConfig.appId);
        data.put("pageKey", pageKey);
        // Starting the same page twice overwrites its key, so the earlier start never gets a
        // matching end.
        pageKeys.put(pageName, pageKey);
        return data;
    }

    public synchronized static Map<String, Object> endPage(String pageName) {
        Map<String, Object> data = new HashMap<>();
        data.put("pageName", pageName);
        data.put("action", ACTION_END);
        if (pageKeys.containsKey(pageName)) {
            data.put("pageKey", pageKeys.remove(pageName));
        } else {
            // An end without a pending start returns null instead of a map, so callers must check
            // before sending.
            return null;
        }
        return data;
    }
}
