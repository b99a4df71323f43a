/*
 * start builds the collector once per JVM and reuses it, but points analytics at it again and
 * clears what Lua received on every call. It then sets up AppActivity and runs the paused main
 * looper for 1.1 seconds so the one-second delayed inits have run.
 */
package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.CollectorServer;

/**
 * Starts the game as the launcher does, with analytics pointed at a collector on this machine,
 * and runs the inits that are delayed by a second.
 */
public class App {
    public static CollectorServer collector;

    public static ActivityController<AppActivity> start() throws Exception {
        if (collector == null) {
            collector = new CollectorServer().start();
        }
        collector.point();
        Cocos2dxLuaJavaBridge.received.clear();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // 1100 ms rather than 1000, so tasks due at exactly one second are included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return controller;
    }
}
