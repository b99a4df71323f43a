/*
 * Fetches a session id from the init URL and stores it in CollectConfig.sessionId, with a static
 * flag so that at most one request is in flight. The body carries the random key encrypted with
 * the public key, plus the debug flag. The first successful response also fires the open-app event
 * and tells SessionManager that a session was created. Later successes only refresh the id.
 */
package analytics.collect.config;

import a.collect.ApiNet;
import a.collect.CollectManager;
import analytics.collect.session.SessionManager;
import analytics.collect.util.CryptoUtil;
import analytics.collect.util.CollectLog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class SessionInitializer {
    private static boolean initializing;
    /**
     * Counts successful responses. Only the value 1 triggers the open-app event, so a later
     * session id never sends it again.
     */
    private static int openAppCount;

    /**
     * Returns at once while a request is in flight. The two listeners clear the flag, and so does
     * a request that could not be built.
     */
    public static void initSession() {
        if (initializing) {
            return;
        }
        initializing = true;
        JSONObject body = new JSONObject();
        try {
            body.put("hash_key", CryptoUtil.encrypt(CollectConfig.randomKey, CollectConfig.publicKey));
            body.put("debug", CollectConfig.debugMode);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                    CollectConfig.trackInitUrl,
                    body,
                    new SessionResponseListener(body),
                    new SessionErrorListener());
            ApiNet.doPost(request);
        } catch (Exception e) {
            // Clearing the flag here keeps a failure to build or queue the request from blocking
            // every later initSession call.
            initializing = false;
            e.printStackTrace();
        }
    }

    private static class SessionErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            initializing = false;
            CollectLog.error("获取SessionId失败:" + CollectConfig.trackInitUrl + error.getMessage());
        }
    }

    private static class SessionResponseListener implements Response.Listener<JSONObject> {

        SessionResponseListener(JSONObject body) {
        }

        @Override
        public void onResponse(JSONObject response) {
            initializing = false;
            // optString yields "" when the key is absent. SessionRequest treats that as no session
            // and asks for initialization again.
            CollectConfig.sessionId = response.optString("sessionId");
            openAppCount++;
            if (openAppCount == 1) {
                CollectManager.eventOpenApp("", "", "", "");
                SessionManager.getInstance().onSessionCreated();
            }
        }
    }
}
