/*
 * Starts the app once and follows it through one full lifecycle. It checks the startup state, the
 * OAID reaching the collector config, a payment callback forwarded to Lua, the lifecycle steps
 * forwarded to U8SDK, and the foreground changes reported by ForegroundCallbacks. Order matters
 * because the later assertions read the tail of the same U8SDK list that the earlier ones read
 * whole.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import analytics.collect.config.CollectConfig;

import com.bun.miitmdid.core.JLibrary;
import com.privirio.floatingcloudsdk.base.AppContext;
import com.privirio.floatingcloudsdk.inter.ForegroundCallbacks;
import com.u8.sdk.U8SDK;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import sdk.fuyun.pay.ApiManager;
import testutil.App;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startRunsEveryInitForwardsTheU8LifecycleAndTellsForegroundChanges() throws Exception {
        ActivityController<AppActivity> controller = App.start();
        assertEquals(controller.get(), AppActivity.mActivy);
        assertSame(controller.get().getApplication(), AppContext.getInstance());
        // Startup may log under CloudSDKProxyActivity, but nothing at error level or above.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CloudSDKProxyActivity")) {
            assertTrue(item.msg, item.type < Log.ERROR);
        }
        // The OAID arrives asynchronously, so the test waits until CollectConfig holds the same
        // value that JLibrary returns.
        Wait.until(() -> JLibrary.getOAID(controller.get()).equals(CollectConfig.oaid));
        ApiManager.callBack("userinfo", "{\"code\":\"200\"}");
        // The callback body reaches Lua as a JSON string under data, next to the tag and the type
        // pay, which is why the quotes inside it come out escaped.
        assertEquals("sdk_result({\"data\":\"{\\\"code\\\":\\\"200\\\"}\",\"tag\":\"userinfo\",\"type\":\"pay\"})",
                Cocos2dxLuaJavaBridge.received.get(Cocos2dxLuaJavaBridge.received.size() - 1));
        List<String> lifecycle = U8SDK.getInstance().lifecycle;
        // Startup forwards attachBaseContext and appCreate from the application, then the
        // activity's start, and resume is expected twice.
        assertEquals("[attachBaseContext, appCreate, start, resume, resume]", lifecycle.toString());

        final List<String> changes = new ArrayList<>();
        ForegroundCallbacks.get().addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                changes.add("foreground");
            }

            @Override
            public void onBecameBackground() {
                changes.add("background");
            }
        });
        // Stopping sends the app to the background and restarting brings it back, and each change
        // is reported once to the listener added above.
        controller.pause().stop();
        controller.restart().resume();
        assertEquals("[background, foreground]", changes.toString());
        // The last five entries show each activity step forwarded in order, with restart before
        // start.
        assertEquals("[pause, stop, restart, start, resume]", lifecycle.subList(lifecycle.size() - 5, lifecycle.size()).toString());
        controller.pause().stop().destroy();
        assertEquals("destroy", lifecycle.get(lifecycle.size() - 1));
    }
}
