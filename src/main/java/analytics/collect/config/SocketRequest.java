/*
 * Posts a parameter map to the socket URL to obtain a socket token. A static flag allows only one
 * such request in flight. The token field of the response goes into CollectConfig.socketToken and
 * SessionManager is notified. An error only clears the flag and logs.
 */
package analytics.collect.config;

import a.collect.ApiNet;
import analytics.collect.session.SessionManager;
import analytics.collect.util.CollectLog;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * socket请求
 */
public class SocketRequest extends JsonObjectRequest {
    /**
     * Set in postData and cleared by each listener. While it is true, further postData calls are
     * dropped, not queued.
     */
    private static boolean sending;

    private SocketRequest(String postData) {
        // The constructor is private, so each request is created through postData and its sending
        // guard.
        super(Request.Method.POST, CollectConfig.trackSocketUrl, postData, new SocketResponseListener(), new SocketErrorListener());
        CollectLog.info("postData:" + postData);
    }

    public static void postData(Map<String,Object> params) {
        if(sending){
            return;
        }
        sending=true;
        ApiNet.doPost(new SocketRequest(JSON.toJSONString(params)));
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>(1);
        headers.put("sessionId", CollectConfig.sessionId);
        CollectLog.info("sessionId header added");
        return headers;
    }

    private static class SocketErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            sending = false;
            CollectLog.error("获取socket_token失败:" + CollectConfig.trackEventUrl + JSON.toJSONString(error));
        }
    }

    private static class SocketResponseListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            sending = false;
            // optString gives "" when token is absent, and SessionManager is still notified in
            // that case.
            CollectConfig.socketToken = response.optString("token");
            CollectLog.info("token received");
            SessionManager.getInstance().onTokenReceived();
        }
    }
}
