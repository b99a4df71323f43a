/*
 * Keeps one WebSocket per process, guarded by the instance's lock. When there is no socket,
 * connectSocket and send either request a token or, if a token is already held, call
 * onTokenReceived. onTokenReceived opens the socket and flushes the queued messages in order. The
 * listener clears the field on failure or close, so the next send reconnects. release drops queued
 * messages and closes the socket with code 1000.
 */
package analytics.collect.session;

import analytics.collect.config.CollectConfig;
import analytics.collect.config.SocketRequest;
import analytics.collect.util.CollectLog;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The session's live socket to CollectConfig.socketUrl. A socket token is asked for through
 * SocketRequest when none is held; the socket opens with the token and the session id. Child
 * game and login messages sent before it opens wait and go out when it does.
 */
public class SessionManager {
    private static SessionManager instance;
    /**
     * One OkHttp client, reused for every socket this manager opens.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Messages queued in send order while no socket exists. Guarded by this instance's lock.
     */
    private final List<String> pending = new ArrayList<>();
    private WebSocket socket;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Called when a session starts. It only asks for a token and does not open the socket.
     */
    public void onSessionCreated() {
        if (TextUtils.isEmpty(CollectConfig.socketToken)) {
            requestToken();
        }
    }

    public synchronized void connectSocket() {
        if (socket != null) {
            return;
        }
        if (TextUtils.isEmpty(CollectConfig.socketToken)) {
            requestToken();
        } else {
            onTokenReceived();
        }
    }

    /**
     * Passes appId, gameId and userId as they stand at the moment of the call.
     */
    private void requestToken() {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", CollectConfig.appId);
        params.put("gameId", CollectConfig.gameId);
        params.put("userId", CollectConfig.userId);
        SocketRequest.postData(params);
    }

    /**
     * Ignored while a socket exists or no token is held, so repeated calls open at most one
     * socket.
     */
    public synchronized void onTokenReceived() {
        if (socket != null || TextUtils.isEmpty(CollectConfig.socketToken)) {
            return;
        }
        Request request = new Request.Builder()
                .url(CollectConfig.socketUrl + "?token=" + CollectConfig.socketToken + "&sessionId=" + CollectConfig.sessionId)
                .build();
        // newWebSocket returns at once while the connection is still being made. OkHttp queues any
        // message sent before the socket opens.
        socket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                CollectLog.error("socket失败:" + t.getMessage());
                closed(webSocket);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                closed(webSocket);
            }
        });
        for (String message : pending) {
            socket.send(message);
        }
        pending.clear();
    }

    private synchronized void closed(WebSocket webSocket) {
        // Compares the instance, so a late callback from an old socket cannot clear a newer one.
        if (socket == webSocket) {
            socket = null;
        }
    }

    private synchronized void send(String action, String idName, long id) {
        JSONObject message = new JSONObject();
        message.put("action", action);
        // The id goes under the given key. For example, enterChild(5) sends
        // {"action":"enterChild","gameId":5,"ts":...}.
        message.put(idName, id);
        message.put("ts", System.currentTimeMillis());
        if (socket != null) {
            socket.send(message.toJSONString());
        } else {
            // The message is queued and a connect is started. Without a token it stays queued
            // until onTokenReceived runs.
            pending.add(message.toJSONString());
            connectSocket();
        }
    }

    public void enterChild(int gameId) {
        // The int gameId widens to long when passed to send.
        send("enterChild", "gameId", gameId);
    }

    public void exitChild(int gameId) {
        send("exitChild", "gameId", gameId);
    }

    public void onLoginStart() {
        send("loginStart", "userId", CollectConfig.userId);
    }

    public void onLoginEnd() {
        send("loginEnd", "userId", CollectConfig.userId);
    }

    public synchronized void release() {
        // Queued messages are discarded, not sent.
        pending.clear();
        if (socket != null) {
            socket.close(1000, "release");
            socket = null;
        }
    }
}
