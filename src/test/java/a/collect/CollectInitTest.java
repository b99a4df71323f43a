/*
 * Drives CollectManager against a local CollectorServer. After init it waits for one 1002 event
 * carrying the four ids and CollectConfig.deviceId, then for one 1003 event with a ua field. It
 * then makes the collector forget its sessions and reports 4001. Next it waits until
 * CollectConfig.sessionId has changed to one the collector knows, and sends 4002 before waiting
 * for 4001 to arrive.
 */
package a.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Collected.events;

import android.app.Activity;
import android.os.Looper;

import analytics.collect.config.CollectConfig;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.CollectorServer;
import testutil.Wait;

/**
 * The first session of a process, in a JVM of its own: open-app goes out for it alone; an event
 * the collector answered 10001 goes out with the cache once the session is renewed.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectInitTest {
    @Test
    public void initOpensASessionOpenAppGoesOutOnceAndAnEventOfAnUnknownSessionGoesOutAfterTheRenewal() throws Exception {
        final CollectorServer collector = new CollectorServer().start();
        collector.point();
        CollectManager.init(Robolectric.buildActivity(Activity.class).setup().get(), 11, 22, 33, 44, true);
        Wait.until(() -> events(collector, 1002).size() == 1);
        JSONObject open = events(collector, 1002).get(0);
        assertEquals(11, open.getIntValue("appId"));
        assertEquals(22, open.getIntValue("gameId"));
        assertEquals(33, open.getIntValue("unionId"));
        assertEquals(44, open.getIntValue("siteId"));
        assertEquals(CollectConfig.deviceId, open.getString("deviceId"));
        // The 1003 wait comes only after the paused main looper's clock has moved one second
        // ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Wait.until(() -> events(collector, 1003).size() == 1);
        assertTrue(events(collector, 1003).get(0).containsKey("ua"));

        // Kept so that the wait below can tell a renewed session from the old one.
        final String first = CollectConfig.sessionId;
        collector.expireSessions();
        CollectManager.eventSupperReport(4001, "late", "{}");
        Wait.until(() -> collector.knows(CollectConfig.sessionId) && !first.equals(CollectConfig.sessionId));
        CollectManager.eventSupperReport(4002, "next", "{}");
        Wait.until(() -> events(collector, 4001).size() == 1);
        // The renewal did not send open-app a second time.
        assertEquals(1, events(collector, 1002).size());
        collector.stop();
    }
}
