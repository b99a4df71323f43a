/*
 * Runs the whole app once and prints what it did instead of asserting. The payment server starts
 * first, so the settings point at it before App.start builds the activity. Each asynchronous call
 * is followed by a wait for its answer, so the final printout lists every Lua call in the order it
 * arrived.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import a.collect.CollectManager;

import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.velrono.cpp.Config;
import org.velrono.cpp.ThirdSdk;

import sdk.fuyun.pay.ApiManager;
import server.PayServer;
import testutil.App;
import testutil.Wait;

/**
 * The start example (mvn -q -B test -Dtest=StartApp): the host's part under Robolectric. It starts
 * the stand-in servers, points the settings at them, starts the app, plays Lua for a few static
 * calls and prints what Lua received.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        PayServer pay = new PayServer(Config.getApp_secret()).start();
        pay.point();
        App.start();
        System.out.println("started: " + AppActivity.mActivy.getClass().getName());

        // An account must be set on the U8 platform before loginSdk and the real-name query can
        // use it.
        U8Platform.getInstance().setAccount(new UToken("player1", "secret", ""));
        ThirdSdk.loginSdk();
        ThirdSdk.queryRealNameSdk();
        AdsSdk.initVideoAd("reward-video");
        // ApiManager takes the ids, channels and secret from Config, and this must happen before
        // register and getMsgs are sent.
        ApiManager.init(String.valueOf(Config.getGame_appId()), String.valueOf(Config.getGame_gameId()),
                String.valueOf(Config.getMain_channel()), String.valueOf(Config.getSub_channel()), Config.getApp_secret());
        ApiManager.register("player1", "pw", "sms-token", "", "", "", "", "", "1234", "android");
        // register answers asynchronously, so waiting until Lua has a register result keeps the
        // next request from overlapping it.
        Wait.until(() -> Cocos2dxLuaJavaBridge.received.toString().contains("register"));
        ApiManager.getMsgs(true, 1, 10);
        Wait.until(() -> Cocos2dxLuaJavaBridge.received.toString().contains("getmsgs"));
        CollectManager.eventLogin(1, 2, 1);
        // Waits until the collector holds at least two events.
        Wait.until(() -> App.collector.events.size() >= 2);
        // Lets posted main-thread work run for 200 ms so late callbacks reach Lua before anything
        // is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        System.out.println("collector received " + App.collector.events.size() + " events");
        System.out.println("Lua received:");
        for (String call : Cocos2dxLuaJavaBridge.received) {
            System.out.println("  " + call);
        }
        // Stops the payment server started at the top.
        pay.stop();
    }
}
