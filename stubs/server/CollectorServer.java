// Stand-in for the analytics collector (a server outside this project), on 127.0.0.1 at a free
// port: track-init issues session ids, track-event keeps the bodies of known sessions and answers
// code 10001 to unknown ones, track-socket issues socket tokens to known sessions, and the socket
// accepts only tokens it issued and keeps the messages it receives. point() sets CollectConfig's
// URLs.
package server;

import analytics.collect.config.CollectConfig;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class CollectorServer extends Dispatcher {
    private final MockWebServer server = new MockWebServer();
    private final Set<String> sessions = new CopyOnWriteArraySet<>();
    private final Set<String> tokens = new CopyOnWriteArraySet<>();
    /** The bodies track-event accepted, in order. */
    public final List<String> events = new CopyOnWriteArrayList<>();
    /** The messages the socket received, in order. */
    public final List<String> socketMessages = new CopyOnWriteArrayList<>();
    public volatile int socketsClosed;
    /** While true, track-event answers HTTP 500. */
    public volatile boolean failEvents;

    public CollectorServer start() throws IOException {
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        server.setDispatcher(this);
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    public void point() {
        String base = server.url("/").toString();
        CollectConfig.trackInitUrl = base + "track-init";
        CollectConfig.trackEventUrl = base + "track-event";
        CollectConfig.trackSocketUrl = base + "track-socket";
        CollectConfig.socketUrl = base + "socket";
    }

    public boolean knows(String sessionId) {
        return sessionId != null && sessions.contains(sessionId);
    }

    /** Forgets every session, so the next event is answered with code 10001. */
    public void expireSessions() {
        sessions.clear();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    private static MockResponse json(JSONObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toJSONString());
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        String sessionId = request.getHeader("sessionId");
        JSONObject answer = new JSONObject();
        if (path.startsWith("/track-init")) {
            String id = UUID.randomUUID().toString();
            sessions.add(id);
            answer.put("code", 0);
            answer.put("sessionId", id);
            return json(answer);
        }
        if (path.startsWith("/socket")) {
            String token = request.getRequestUrl().queryParameter("token");
            if (token == null || !tokens.contains(token)) {
                return new MockResponse().setResponseCode(403);
            }
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    socketMessages.add(text);
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    socketsClosed++;
                    webSocket.close(1000, null);
                }
            });
        }
        if (sessionId == null || !sessions.contains(sessionId)) {
            answer.put("code", 10001);
            answer.put("msg", "unknown session");
            return json(answer);
        }
        if (path.startsWith("/track-event")) {
            if (failEvents) {
                return new MockResponse().setResponseCode(500);
            }
            events.add(request.getBody().readUtf8());
            answer.put("code", 0);
            return json(answer);
        }
        if (path.startsWith("/track-socket")) {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            answer.put("code", 0);
            answer.put("token", token);
            return json(answer);
        }
        return new MockResponse().setResponseCode(404);
    }
}
