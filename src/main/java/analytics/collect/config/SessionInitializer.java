package analytics.collect.config;

import a.collect.ApiNet;
import a.collect.CollectManager;
import analytics.collect.session.SessionManager;
import analytics.collect.util.CryptoUtil;
import analytics.collect.util.Logger2;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class SessionInitializer {
    private static boolean initializing;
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
            // The random key is sent encrypted with publicKey, together with the debug flag.
            body.put("hash_key", CryptoUtil.encrypt(Config2.randomKey, Config2.publicKey));
            body.put("debug", Config2.debugMode);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                    Config2.trackInitUrl,
                    body,
                    new SessionResponseListener(body),
                    new SessionErrorListener());
            ApiNet.doPost(request);
        } catch (Exception e) {
            initializing = false;
            e.printStackTrace();
        }
    }

    private static class SessionErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            initializing = false;
            Logger2.error("获取SessionId失败:" + Config2.trackInitUrl + error.getMessage());
        }
    }

    private static class SessionResponseListener implements Response.Listener<JSONObject> {

        SessionResponseListener(JSONObject body) {
        }

        @Override
        public void onResponse(JSONObject response) {
            initializing = false;
            Config2.sessionId = response.optString("sessionId");
            // Counts successful sessions in this process. The open-app event and onSessionCreated
            // fire only for the first one, not when the session is renewed later, for example
            // after "10001".
            openAppCount++;
            if (openAppCount == 1) {
                CollectManager.eventOpenApp("", "", "", "");
                SessionManager.getInstance().onSessionCreated();
            }
        }
    }
}
