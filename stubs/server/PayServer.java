// Stand-in for the pay/account server behind "pay_domain_key" (a server outside this project), on
// 127.0.0.1 at a free port. It reads the AES "data" of each JSON request with the app secret and
// checks its sign; sign-in actions issue access and refresh tokens, a request whose access token
// is unknown or expired answers code "30012", refreshtoken renews the pair. Each user holds
// messages (a welcome one from sign-up), push binds and reports are recorded, orders and the
// balance answer as unpaid billing, the commodity list comes from its own table. The floating
// cloud SDK's pay behaviours answer XML in the parsers' shapes, always unpaid. point() sets the
// domain table.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import sdk.fuyun.pay.net.ApiServiceItem;

public class PayServer extends Dispatcher {
    private static final String[] SIGN_IN = {"register", "wx_login", "alipay-login", "authorize", "weibologin", "jfastlogin"};
    private final MockWebServer server = new MockWebServer();
    private final String appsecret;
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> messages = new ConcurrentHashMap<>();
    private final JSONArray commodities = JSON.parseArray(
            "[{\"id\":\"1\",\"name\":\"6万金币\",\"price\":600},{\"id\":\"2\",\"name\":\"30万金币\",\"price\":3000}]");
    /** Each request, as "path params", in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final List<String> pushBinds = new CopyOnWriteArrayList<>();
    public final List<String> pushReports = new CopyOnWriteArrayList<>();
    /** While true, the access tokens issued are expired at once. */
    public volatile boolean expireAtOnce;

    public PayServer(String appsecret) {
        this.appsecret = appsecret;
    }

    public PayServer start() throws IOException {
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        server.setDispatcher(this);
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    public void point() {
        ApiServiceItem.LINE.put("pay_domain_key", server.url("/").toString());
        ApiServiceItem.TEST.put("pay_domain_key", server.url("/").toString());
    }

    /** Lets every access token issued so far expire; refresh tokens stay valid. */
    public void expireAccessTokens() {
        accessTokens.clear();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (path.startsWith("/pay/") || path.startsWith("/yzpay/")) {
            requests.add(path + " " + request.getRequestUrl().query());
            return new MockResponse().setHeader("Content-Type", "text/xml").setBody(xml(path.substring(path.lastIndexOf('/') + 1)));
        }
        TreeMap<String, String> params;
        try {
            params = JSON.parseObject(decrypt(JSON.parseObject(request.getBody().readUtf8()).getString("data")),
                    new com.alibaba.fastjson.TypeReference<TreeMap<String, String>>() {
                    });
        } catch (Exception e) {
            return answer("40000", "data不可读", "");
        }
        requests.add(path + " " + params);
        String sign = params.remove("sign");
        if (!sign(params).equals(sign)) {
            return answer("40001", "签名错误", "");
        }
        String action = path.substring(path.lastIndexOf('/') + 1);
        String userId = null;
        if (params.containsKey("access_token")) {
            userId = accessTokens.get(String.valueOf(params.get("access_token")));
            if (userId == null) {
                return answer("30012", "token已过期", "");
            }
        }
        JSONObject data = new JSONObject();
        for (String signIn : SIGN_IN) {
            if (signIn.equals(action)) {
                String account = first(params, "user_name", "mobileNo", "openId", "auth_code", "wb_uid", "accessCode");
                String id = accounts.get(account);
                if (id == null) {
                    id = String.valueOf(ids.incrementAndGet());
                    accounts.put(account, id);
                    List<JSONObject> box = new CopyOnWriteArrayList<>();
                    box.add(message("1", "欢迎来到游戏大厅", "gold:100"));
                    messages.put(id, box);
                }
                return answer("200", "success", issue(id, data));
            }
        }
        switch (action) {
            case "refreshtoken":
                String owner = refreshTokens.remove(String.valueOf(params.get("refresh_token")));
                if (owner == null) {
                    return answer("30013", "refresh_token无效", "");
                }
                return answer("200", "success", issue(owner, data));
            case "logout":
                accessTokens.remove(params.get("access_token"));
                break;
            case "checktoken":
            case "userinfo":
                data.put("user_id", userId);
                break;
            case "getmsgs":
                data.put("list", messages.get(userId));
                break;
            case "readmsg":
            case "delmsg":
            case "getattachment":
                List<String> wanted = java.util.Arrays.asList(String.valueOf(params.get("msgIds")).split(","));
                JSONArray attachments = new JSONArray();
                for (JSONObject msg : messages.get(userId)) {
                    if (wanted.contains(msg.getString("msgId"))) {
                        if (action.equals("readmsg")) {
                            msg.put("read", true);
                        } else if (action.equals("delmsg")) {
                            messages.get(userId).remove(msg);
                        } else {
                            attachments.add(msg.getString("attachment"));
                        }
                    }
                }
                data.put("attachments", attachments);
                break;
            case "ordercreate":
                data.put("order_num", params.get("order_num"));
                data.put("pay_status", "unpaid");
                break;
            case "balance":
                data.put("balance", 0);
                break;
            case "list":
                data.put("list", commodities);
                break;
            case "bind":
                pushBinds.add(params.get("userId") + ":" + params.get("resgistrationId"));
                break;
            case "report":
                pushReports.add(params.get("msgId"));
                break;
            default:
                break;
        }
        return answer("200", "success", data);
    }

    private Object issue(String userId, JSONObject data) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        if (!expireAtOnce) {
            accessTokens.put(access, userId);
        }
        refreshTokens.put(refresh, userId);
        data.put("user_id", userId);
        data.put("access_token", access);
        data.put("refresh_token", refresh);
        return data;
    }

    private static JSONObject message(String id, String title, String attachment) {
        JSONObject msg = new JSONObject();
        msg.put("msgId", id);
        msg.put("title", title);
        msg.put("attachment", attachment);
        msg.put("read", false);
        return msg;
    }

    private static String first(Map<String, String> params, String... keys) {
        for (String key : keys) {
            if (params.get(key) != null) {
                return params.get(key);
            }
        }
        return "";
    }

    private static MockResponse answer(String code, String msg, Object data) {
        JSONObject body = new JSONObject();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        body.put("timestamp", System.currentTimeMillis());
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toJSONString());
    }

    private static String xml(String behavior) {
        switch (behavior) {
            case "Paystatenew":
                return "<PayStatus><Result Result=\"0\" message=\"unpaid\"/><Items><Item id=\"1\" status=\"0\"/></Items>"
                        + "<Notices><Notice type=\"1\" content=\"" + encode("未支付") + "\"/></Notices></PayStatus>";
            case "getpayitemnew":
                return "<PayItems><Result Result=\"1\" message=\"ok\"/><Items>"
                        + "<Item id=\"1\" amount=\"6\" jb=\"60000\" descripe=\"6万金币\" vip=\"0\" itemType=\"8\" cardType=\"\"/>"
                        + "</Items></PayItems>";
            default:
                return "<Result Result=\"0\" message=\"unpaid\"/>";
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] key() throws Exception {
        return MessageDigest.getInstance("MD5").digest(appsecret.getBytes(StandardCharsets.UTF_8));
    }

    private String decrypt(String data) throws Exception {
        byte[] in = Base64.getDecoder().decode(data);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key(), "AES"), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    private String sign(TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(appsecret);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
