// Stand-in for the update and upload file server (a server outside this project), on 127.0.0.1
// at a free port: it serves the files a run puts in it (the update list, an APK) and takes
// multipart uploads, answering with each part it stored ("name=value" or
// "name=file:filename:size"), one a line.
package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class FileServer extends Dispatcher {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** How long each file's body comes after its headers. */
    public volatile long bodyDelayMillis;
    /** The parts of every upload, as answered. */
    public final List<String> stored = new CopyOnWriteArrayList<>();

    public FileServer start() throws IOException {
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        server.setDispatcher(this);
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    public void put(String path, byte[] content) {
        files.put(path, content);
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if ("POST".equals(request.getMethod()) && path.equals("/upload")) {
            String contentType = request.getHeader("Content-Type");
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9);
            StringBuilder answer = new StringBuilder();
            String body = new String(request.getBody().readByteArray(), StandardCharsets.ISO_8859_1);
            for (String part : body.split("--" + boundary)) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = value(headers, "name=\"");
                String filename = value(headers, "filename=\"");
                String line = filename == null ? name + "=" + new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)
                        : name + "=file:" + filename + ":" + content.length();
                stored.add(line);
                answer.append(line).append('\n');
            }
            return new MockResponse().setBody(answer.toString());
        }
        byte[] content = files.get(path);
        if (content == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setBody(new Buffer().write(content)).setBodyDelay(bodyDelayMillis, TimeUnit.MILLISECONDS);
    }

    private static String value(String headers, String key) {
        int start = headers.indexOf(key);
        if (start < 0) {
            return null;
        }
        start += key.length();
        return headers.substring(start, headers.indexOf('"', start));
    }
}
