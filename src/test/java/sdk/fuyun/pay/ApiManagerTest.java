/*
 * Exercises ApiManager against a local PayServer that records every request it gets as a string
 * starting with the path. setUp starts the server and points ApiManager at it. It then clears the
 * static token and user id, re-inits the network and credentials, and installs one listener that
 * stores every callback as "tag data". Answers come from other threads, so answer waits through
 * Wait.until, which runs the main looper between checks. requests counts the server's hits for one
 * path.
 */
package sdk.fuyun.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privirio.floatingcloudsdk.base.AppConfig;
import com.privirio.floatingcloudsdk.bean.PayStatus;
import com.privirio.floatingcloudsdk.bean.xmlParseImpl.PayStatusParserImpl;
import com.privirio.floatingcloudsdk.net.CloudNetEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.fuyun.pay.bean.ApiConfig;
import sdk.fuyun.pay.net.CloudSDKHttpHandler;
import sdk.fuyun.pay.net.ICloudSDKHttpHandler;
import server.PayServer;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {
    private PayServer server;
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Uses the same secret that init is given below.
        server = new PayServer("app-secret").start();
        server.point();
        // These are static, so without this a token or user id from an earlier test would ride
        // along (the push test expects no user id).
        ApiManager.access_token = null;
        ApiConfig.userId = null;
        ApiManager.getInstance().initNetwork(RuntimeEnvironment.getApplication(), false, true);
        ApiManager.init("app-1", "game-2", "union-3", "site-4", "app-secret");
        // Earlier tests' listeners are dropped first, so each answer is recorded once.
        ApiManager.clearAllCallBack();
        ApiManager.setCallback(new IDataCall() {
            @Override
            public void sdkCallBack(String tag, String data) {
                answers.add(tag + " " + data);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Waits for index + 1 answers under the tag before parsing; index 1 needs the second answer.
     */
    private JSONObject answer(final String tag, final int index) throws Exception {
        Wait.until(() -> tagged(tag).size() > index);
        return JSON.parseObject(tagged(tag).get(index));
    }

    private List<String> tagged(String tag) {
        List<String> list = new ArrayList<>();
        for (String answer : answers) {
            if (answer.startsWith(tag + " ")) {
                // Strips the tag and its space, so "ordercreate {...}" gives "{...}".
                list.add(answer.substring(tag.length() + 1));
            }
        }
        return list;
    }

    private int requests(String path) {
        int n = 0;
        for (String request : server.requests) {
            // The trailing space keeps a shorter path from matching a longer one: "/user/refresh"
            // does not count "/user/refreshtoken ...".
            if (request.startsWith(path + " ")) {
                n++;
            }
        }
        return n;
    }

    private void register() throws Exception {
        ApiManager.register("alice", "pw", "sms", "", "", "", "", "", "1234", "android");
        assertEquals("200", answer("register", 0).getString("code"));
    }

    @Test
    public void registerSavesTokensAndAccountCallsCarryThem() throws Exception {
        register();
        assertFalse(ApiManager.getAccessToken().isEmpty());
        assertFalse(ApiManager.getRefreshToken().isEmpty());
        ApiManager.getUserInfo();
        JSONObject info = answer("userinfo", 0);
        assertEquals("200", info.getString("code"));
        // Both answers carry the same user_id, which shows that the saved token goes with the
        // later call.
        assertEquals(answer("register", 0).getJSONObject("data").getString("user_id"), info.getJSONObject("data").getString("user_id"));
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallReplayedOnce() throws Exception {
        register();
        server.expireAccessTokens();
        ApiManager.orderCreate("wx", "app", "order-9", "{}");
        // The listener first gets the expired-token answer (30012). Then, after exactly one
        // refresh, it gets the replayed call's answer (200).
        assertEquals("30012", answer("ordercreate", 0).getString("code"));
        JSONObject replayed = answer("ordercreate", 1);
        assertEquals("200", replayed.getString("code"));
        assertEquals("order-9", replayed.getJSONObject("data").getString("order_num"));
        assertEquals("unpaid", replayed.getJSONObject("data").getString("pay_status"));
        assertEquals(1, requests("/user/refreshtoken"));
    }

    @Test
    public void replaysStopAfterTheLimit() throws Exception {
        register();
        // Here a refresh does not help. The test expects the cycle to stop after three refreshes,
        // with refreshCount back at 0, three balance requests and three balance answers.
        server.expireAtOnce = true;
        server.expireAccessTokens();
        ApiManager.queryBalance();
        Wait.until(() -> requests("/user/refreshtoken") == 3 && ApiManager.refreshCount == 0);
        // Gives any fourth request time to arrive and be counted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, requests("/yunbi/balance"));
        assertEquals(3, tagged("balance").size());
    }

    @Test
    public void messagesListReadAttachmentAndDelete() throws Exception {
        register();
        ApiManager.getMsgs(true, 1, 10);
        // Marking a message read and deleting it each change the next list: read turns true, and
        // after the delete the list is empty.
        JSONObject first = answer("getmsgs", 0).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertFalse(first.getBoolean("read"));
        String id = first.getString("msgId");
        ApiManager.readMsg(id);
        answer("readmsg", 0);
        ApiManager.getAttachment(id);
        assertEquals("gold:100", answer("getattachment", 0).getJSONObject("data").getJSONArray("attachments").getString(0));
        ApiManager.getMsgs(true, 1, 10);
        assertTrue(answer("getmsgs", 1).getJSONObject("data").getJSONArray("list").getJSONObject(0).getBoolean("read"));
        ApiManager.delMsg(id);
        answer("delmsg", 0);
        ApiManager.getMsgs(true, 1, 10);
        assertTrue(answer("getmsgs", 2).getJSONObject("data").getJSONArray("list").isEmpty());
    }

    @Test
    public void pushBindNeedsAUserIdAndAReportClearsTheStoredId() throws Exception {
        ApiManager.pushBind("device-1", "rid-1");
        // With no user id the refusal comes back at once as the first callback, so no waiting is
        // needed.
        assertEquals("push_bind userid为空", answers.get(0));
        ApiManager.setUserId("1001");
        ApiManager.setPushMsgId("msg-7");
        assertEquals("200", answer("push_report", 0).getString("code"));
        assertEquals("msg-7", server.pushReports.get(0));
        // A successful report leaves the stored message id empty rather than removing it.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("fuyun_pay_sdk", Context.MODE_PRIVATE).getString("PUSH_MSG_ID", null));
        ApiManager.pushBind("device-1", "rid-1");
        // Index 1, because the first push_bind answer was the refusal for the missing user id.
        answer("push_bind", 1);
        assertEquals("1001:rid-1", server.pushBinds.get(0));
    }

    @Test
    public void commodityListComesUnderItsTag() throws Exception {
        // No registration comes first, so this call needs no token.
        ApiManager.getCommodityList();
        assertEquals(2, answer("commodity_list", 0).getJSONObject("data").getJSONArray("list").size());
    }

    @Test
    public void transportFailureGivesThe404Shape() throws Exception {
        // With the server gone the call fails at the transport. The listener still gets a JSON
        // answer with code 404, empty data and a non-empty message.
        server.stop();
        ApiManager.checkToken();
        JSONObject failure = answer("checktoken", 0);
        assertEquals("404", failure.getString("code"));
        assertEquals("", failure.getString("data"));
        assertFalse(failure.getString("msg").isEmpty());
    }

    @Test
    public void aListenerMayRemoveItselfWhileCalled() {
        ApiManager.clearAllCallBack();
        ApiManager.setCallback(new IDataCall() {
            @Override
            public void sdkCallBack(String tag, String data) {
                // Removing a listener while callBack runs must not stop the other listener from
                // getting the same call exactly once.
                ApiManager.removeCallBack(this);
            }
        });
        ApiManager.setCallback(new IDataCall() {
            @Override
            public void sdkCallBack(String tag, String data) {
                answers.add(tag + " " + data);
            }
        });
        ApiManager.callBack("userinfo", "{}");
        assertEquals(1, tagged("userinfo").size());
    }

    @Test
    public void withoutAListenerAToastShows() {
        ApiManager.clearAllCallBack();
        ApiManager.callBack("userinfo", "{}");
        assertEquals("未实现iDataCall接口", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void continueRequestWithAnUnknownKeySendsNothing() throws Exception {
        ApiManager.continueRequest("unknown", new HashMap<String, String>());
        // Gives a request time to reach the server before the test checks that none did.
        Thread.sleep(200);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void cloudNetEngineOrderAndPayStatusOnBothPlatforms() throws Exception {
        final List<String> xml = new ArrayList<>();
        CloudSDKHttpHandler handler = new CloudSDKHttpHandler(new ICloudSDKHttpHandler() {
            @Override
            public void onSuccess(int statusCode, String cloudSdkEntity) {
                xml.add(cloudSdkEntity);
            }

            @Override
            public void onFailure(int errorCode, String msg, Throwable error) {
                // Failures are stored too, so the waits by list size end either way.
                xml.add("failure " + msg);
            }
        });
        // Platform 1 sends the order to /yzpay/payrequestnew with itemtype 8, and platform 0 sends
        // it to /pay/payrequest with itemtype 3. The handler gets the raw XML body.
        AppConfig.setsPlatform(1);
        CloudNetEngine.doCreateOrder("u1", "2", "6", "p1", "1.0", 3, "m1", "info", handler);
        Wait.until(() -> xml.size() == 1);
        assertTrue(server.requests.get(0), server.requests.get(0).startsWith("/yzpay/payrequestnew "));
        assertTrue(server.requests.get(0).contains("itemtype=8"));
        AppConfig.setsPlatform(0);
        CloudNetEngine.doCreateOrder("u1", "2", "6", "p1", "1.0", 3, "m1", "info", handler);
        Wait.until(() -> xml.size() == 2);
        CloudNetEngine.doGetPayStatus("g", "s", "u", "1.0", handler);
        Wait.until(() -> xml.size() == 3);
        assertTrue(server.requests.get(1).startsWith("/pay/payrequest "));
        assertTrue(server.requests.get(1).contains("itemtype=3"));
        // The pay-status XML parses to item status 0 and notice 未支付.
        PayStatus status = new PayStatusParserImpl().parse(xml.get(2));
        assertEquals("0", status.getItems().get(0).getStatus());
        assertEquals("未支付", status.getNotices().get(0).getContent());
    }
}
