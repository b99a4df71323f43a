package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.privirio.floatingcloudsdk.base.BaseHelp;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import org.velrono.cpp.ThirdSdk;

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
        // the SDK keeps its dialogs in statics, made from the first activity of the process
        for (String name : new String[]{"loadingActivity", "builder"}) {
            Field field = ThirdSdk.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        BaseHelp.mSDKActivity = null;
        BaseHelp.mSDKContext = null;
        Cocos2dxLuaJavaBridge.received.clear();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return controller;
    }
}
