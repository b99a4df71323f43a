/*
 * A Volley POST to the event URL with the current session id sent as a header. Its listeners keep
 * the payload string and maintain the local cache in DBUtil. A failure stores the payload and sets
 * retryPending. A normal response deletes it and posts what remains cached. Both paths start
 * session initialization when no session id is held.
 */
package analytics.collect.config;

import a.collect.ApiNet;
import analytics.collect.db.DBUtil;
import analytics.collect.util.CollectLog;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SessionRequest extends JsonObjectRequest {
    public SessionRequest(String postData, String url) {
        // The second constructor argument is what Volley sends as the request body. postData is
        // handed only to the listeners, for logging and for the cache operations.
        super(Method.POST, CollectConfig.trackEventUrl, url, new RequestResponseListener(postData), new RequestErrorListener(postData));
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>(1);
        // The header is read from CollectConfig each time getHeaders runs, not copied at
        // construction.
        headers.put("sessionId", CollectConfig.sessionId);
        return headers;
    }

    private static class RequestErrorListener implements Response.ErrorListener {
        private String requestParams;

        public RequestErrorListener(String requestParams) {
            this.requestParams = requestParams;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            CollectLog.error("请求失败:" + error.getMessage() + "请求参数:" + requestParams);
            CollectConfig.retryPending = true;
            // The payload is stored under the same string that deleteCache later removes on
            // success.
            DBUtil.putCache(requestParams);
            if (TextUtils.isEmpty(CollectConfig.sessionId)) {
                SessionInitializer.initSession();
            }
        }
    }

    private static class RequestResponseListener implements Response.Listener<JSONObject> {
        private String requestParams;

        public RequestResponseListener(String requestParams) {
            this.requestParams = requestParams;
            // The check runs when the request is built, before it is sent, so a request created
            // without a session starts initialization in parallel.
            if (TextUtils.isEmpty(CollectConfig.sessionId)) {
                SessionInitializer.initSession();
            }
        }

        @Override
        public void onResponse(JSONObject response) {
            CollectLog.info("请求参数:" + requestParams + "返回值：" + response.toString());
            // A response whose text contains "10001" caches the payload for the retry, as a failure
            // does, and requests a new session. Any other response removes the payload from the
            // cache and posts what remains there.
            if (response.toString().contains("10001")) {
                CollectConfig.retryPending = true;
                DBUtil.putCache(requestParams);
                SessionInitializer.initSession();
            } else {
                DBUtil.deleteCache(requestParams);
                ApiNet.postCache();
            }

        }
    }
}
