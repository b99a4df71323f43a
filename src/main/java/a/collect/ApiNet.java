/*
 * Sends analytics payloads through one shared Volley queue. postData turns an event type and its
 * map into a parameter string, signs it with CollectConfig.encrypt and queues a SessionRequest
 * carrying both. postCache does the same for one entry popped from the DBUtil cache, but only
 * while a retry is pending. init must run before any post, because doPost silently drops requests
 * while the queue is null; destroy cancels whatever is still queued.
 */
package a.collect;

import analytics.collect.config.CollectConfig;
import analytics.collect.config.ParamBuilder;
import analytics.collect.config.SessionRequest;
import analytics.collect.db.DBUtil;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.Map;

public class ApiNet {

    /**
     * Shared by every static method here; stays null until init, so anything posted earlier is
     * lost without an error.
     */
    private static RequestQueue mQueue;

    public static void init(Activity context) {
        mQueue = Volley.newRequestQueue(context);
    }

    public static void postCache() {
        if (CollectConfig.retryPending) {
            String cachedData = DBUtil.getPopCache();
            // The popped entry is deleted before it is checked or sent, so this method never
            // resends the same entry.
            DBUtil.deleteCache(cachedData);
            if (!TextUtils.isEmpty(cachedData)) {
                String signature = CollectConfig.encrypt(cachedData);
                if (!TextUtils.isEmpty(signature)) {
                    doPost(new SessionRequest(cachedData, signature));
                    return;
                }
            }
            // Reached when the cache yields nothing or signing fails; clearing the flag stops
            // further cache retries until something sets it again.
            CollectConfig.retryPending = false;
        }
    }

    public static void doPost(Request request) {
        if (null != mQueue) {
            mQueue.add(request);
        }
    }

    /**
     * 取消队列中所有未完成的请求
     */
    public static void destroy() {
        if (mQueue != null) {
            // The filter accepts every request, so all pending requests are cancelled whatever
            // their tag.
            mQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        }
    }

    public static void postData(int type, Map<String, Object> data) {
        String buildParams = ParamBuilder.buildParams(type, data);
        // An empty parameter string or an empty signature means nothing is sent and no error is
        // reported.
        if (!TextUtils.isEmpty(buildParams)) {
            String encrypted = CollectConfig.encrypt(buildParams);
            if (!TextUtils.isEmpty(encrypted)) {
                doPost(new SessionRequest(buildParams, encrypted));
            }
        }
    }
}
