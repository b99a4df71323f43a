/*
 * Each test gets a fresh CollectorServer and activity, clears the static socketToken and userId,
 * and runs CollectManager.init with ids 11 to 44. It then waits until the collector knows the
 * session, so no event is sent before one exists. Events are read back from the server by type:
 * Wait.until polls for expected counts, and settle guards counts that must not grow. tearDown
 * destroys the manager before it stops the server.
 */
package a.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import analytics.collect.config.CollectConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


import server.CollectorServer;
import testutil.Collected;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class CollectManagerTest {
    private CollectorServer collector;

    @Before
    public void setUp() throws Exception {
        collector = new CollectorServer().start();
        collector.point();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // CollectConfig's fields are static and would otherwise carry values left by an earlier
        // test.
        CollectConfig.socketToken = null;
        CollectConfig.userId = 0;
        CollectManager.init(activity, 11, 22, 33, 44, true);
        Wait.until(() -> collector.knows(CollectConfig.sessionId));
    }

    @After
    public void tearDown() throws Exception {
        CollectManager.destroy();
        collector.stop();
    }

    private List<JSONObject> events(int eventType) throws Exception {
        return Collected.events(collector, eventType);
    }

    /**
     * Gives background sends 300 ms, then runs what is queued on the main looper, before a count
     * is checked for extra events.
     */
    private void settle() throws Exception {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginRegisterCustomAndErrorEvents() throws Exception {
        CollectManager.eventLogin(1, 2, 1);
        // Malformed attr JSON is refused with a toast; the final wait expects exactly one 1011,
        // which shows nothing was sent for it.
        CollectManager.eventRegister(1, "{bad");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("附加参数格式不正确"));
        CollectManager.eventRegister(1, "{\"from\":\"ad\"}");
        CollectManager.eventSupperReport(2001, "share", "{}");
        // An empty error id is refused the same way, so only e1 reaches 1008.
        CollectManager.eventErrorReport("", "{}");
        assertEquals("错误ID不能为空", ShadowToast.getTextOfLatestToast());
        CollectManager.eventErrorReport("e1", "stack");
        Wait.until(() -> events(1004).size() == 1 && events(1011).size() == 1 && events(2001).size() == 1 && events(1008).size() == 1);
        assertEquals(2, events(1004).get(0).getIntValue("loginFrom"));
        assertEquals(1, events(1004).get(0).getIntValue("accountType"));
        assertEquals("{\"from\":\"ad\"}", events(1011).get(0).getString("attr"));
        assertEquals("share", events(2001).get(0).getString("eventId"));
        assertEquals("e1", events(1008).get(0).getString("errorId"));
    }

    @Test
    public void beginEndAndPageEventsShareTheirCodes() throws Exception {
        CollectManager.eventBeginReport("lobby", "spin", "{}");
        CollectManager.eventEndReport("lobby", "spin", "{}");
        CollectManager.pagerStart("p1", "shop", "{}");
        CollectManager.pagerEnd("p1", "shop", "{}");
        // Ends a page that was never started; even after settle there are only two 1005 events.
        CollectManager.pagerEnd("p1", "never-started", "{}");
        Wait.until(() -> events(1006).size() == 2 && events(1005).size() == 2);
        settle();
        assertEquals(events(1006).get(0).getString("eventCode"), events(1006).get(1).getString("eventCode"));
        List<JSONObject> pages = events(1005);
        assertEquals(2, pages.size());
        assertEquals(pages.get(0).getString("pageKey"), pages.get(1).getString("pageKey"));
        // The two actions must add up to 3, as a 1 and a 2 do, whichever arrives first.
        assertEquals(1 + 2, pages.get(0).getIntValue("action") + pages.get(1).getIntValue("action"));
    }

    @Test
    public void playStartAndEndNeedNumbers() throws Exception {
        // The non-numeric "x" is refused, so only the 5/6 start and its end arrive; the asserts
        // read the second argument as gameSession and the third as roomId.
        CollectManager.playStart("room", "x", "1", "{}");
        CollectManager.playStart("room", "5", "6", "{}");
        CollectManager.playEnd("room", "5", "6", "{}");
        Wait.until(() -> events(1010).size() == 2);
        settle();
        assertEquals(2, events(1010).size());
        assertEquals(5, events(1010).get(0).getIntValue("gameSession"));
        assertEquals(6, events(1010).get(1).getIntValue("roomId"));
    }

    @Test
    public void aFailedSendIsCachedAndGoesOutAfterTheNextSuccess() throws Exception {
        collector.failEvents = true;
        CollectManager.eventSupperReport(3001, "lost", "{}");
        // A fixed wait is used instead of Wait.until because the check is that nothing arrives.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, events(3001).size());
        collector.failEvents = false;
        // This successful send is what lets the cached 3001 go out, so both events are awaited.
        CollectManager.eventSupperReport(3002, "next", "{}");
        Wait.until(() -> events(3001).size() == 1 && events(3002).size() == 1);
    }

    @Test
    public void setUserIdKeepsNumbersOnly() {
        // A non-numeric id shows a toast of the raw text, and userId stays at the 0 set in setUp.
        CollectManager.setUserId("abc");
        assertEquals("abc", ShadowToast.getTextOfLatestToast());
        assertEquals(0, CollectConfig.userId);
        CollectManager.setUserId("77");
        assertEquals(77, CollectConfig.userId);
    }

    @Test
    public void socketCarriesChildGameMessagesUntilDestroy() throws Exception {
        CollectManager.connect_socket();
        CollectManager.eventEnterChild(8);
        CollectManager.eventExitChild(8);
        Wait.until(() -> collector.socketMessages.size() == 2);
        assertEquals("enterChild", JSON.parseObject(collector.socketMessages.get(0)).getString("action"));
        assertEquals(8, JSON.parseObject(collector.socketMessages.get(1)).getIntValue("gameId"));
        CollectManager.destroy();
        // destroy closes the socket exactly once; tearDown then calls destroy again.
        Wait.until(() -> collector.socketsClosed == 1);
    }
}
