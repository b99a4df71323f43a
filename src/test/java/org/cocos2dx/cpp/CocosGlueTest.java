/*
 * Exercises the static glue the Cocos side calls: video ads, attribution forwarding, the AES and
 * DES helpers and the photo picker. Each part is checked by what reaches Lua or the shadowed
 * activity. Every case runs against a freshly started AppActivity that is torn down afterwards,
 * and Lua calls are read from Cocos2dxLuaJavaBridge.received in arrival order.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.channelsdk.help.TouTiaoSdkPlugin;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.time.Duration;

import testutil.App;

@RunWith(RobolectricTestRunner.class)
public class CocosGlueTest {
    private ActivityController<AppActivity> controller;

    @Before
    public void setUp() throws Exception {
        controller = App.start();
    }

    @After
    public void tearDown() {
        // Pausing, stopping and destroying releases the activity so the next case starts from a
        // new one.
        controller.pause().stop().destroy();
    }

    /**
     * Takes the Lua call at the given index, strips the sdk_result( prefix and the closing
     * parenthesis, and parses the rest as JSON.
     */
    private static JSONObject lua(int index) {
        String call = Cocos2dxLuaJavaBridge.received.get(index);
        return JSON.parseObject(call.substring("sdk_result(".length(), call.length() - 1));
    }

    @Test
    public void videoAdLoadPlayAndRewardReachLua() throws Exception {
        // An empty placement fails to load with code 10001, while a named one loads with 10000.
        AdsSdk.initVideoAd("");
        AdsSdk.initVideoAd("pos-1");
        // Advances the main looper by 150 ms so the load started above can finish before playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // playVideoAd is private, so it is called by reflection.
        Method play = AdsSdk.class.getDeclaredMethod("playVideoAd");
        play.setAccessible(true);
        play.invoke(null);
        // The first play reports playVideo and reward, both 10000, and the second reports
        // playVideo 10002, so one loaded ad serves only one play.
        play.invoke(null);
        assertEquals("loadAd 10001", lua(0).getString("result") + " " + lua(0).getString("code"));
        assertEquals("loadAd 10000", lua(1).getString("result") + " " + lua(1).getString("code"));
        assertEquals("playVideo 10000", lua(2).getString("result") + " " + lua(2).getString("code"));
        assertEquals("reward 10000", lua(3).getString("result") + " " + lua(3).getString("code"));
        assertEquals("playVideo 10002", lua(4).getString("result") + " " + lua(4).getString("code"));
    }

    @Test
    public void attributionIsForwardedOnlyWhenSupported() {
        TouTiaoSdkPlugin plugin = TouTiaoSdkPlugin.getInstance();
        // The plugin is a singleton, so events left by other cases are cleared first.
        plugin.events.clear();
        TouTiaoSdk.init_toutiao_sdk(controller.get(), "1-2");
        // While the plugin is unsupported, nothing is forwarded.
        assertTrue(plugin.events.isEmpty());
        plugin.setSupported(true);
        TouTiaoSdk.init_toutiao_sdk(controller.get(), "1-2");
        TouTiaoSdk.setPurchaseEvent("CNY", "gold", "coin", 6, "wx", "p1", true, 1);
        // The purchase event keeps only p1, the amount 6, the last argument 1 and the success
        // flag, in that order.
        assertEquals("[init 1-2, purchase p1 6 1 true]", plugin.events.toString());
        // Resets the shared flag so later cases see an unsupported plugin again.
        plugin.setSupported(false);
    }

    @Test
    public void aesAndDesRoundTripAndAWrongPasswordFails() {
        String aes = AesUtil.encryptAES("金币=100", "pass-1");
        assertNotEquals("金币=100", aes);
        assertEquals("金币=100", AesUtil.decryptAES(aes, "pass-1"));
        // A wrong password gives a different string rather than an exception, and DES below
        // behaves the same.
        assertNotEquals("金币=100", AesUtil.decryptAES(aes, "pass-2"));
        String des = DesUtil.encryptDES("order=9", "key-1");
        assertEquals("order=9", DesUtil.decryptDES(des, "key-1"));
        assertNotEquals("order=9", DesUtil.decryptDES(des, "key-2"));
        // Input that is not Base64 decrypts to an empty string instead of throwing.
        assertEquals("", DesUtil.decryptDES("not base64 at all!", "key-1"));
    }

    @Test
    public void openPhotoReachesTheImageHelper() {
        ImagePicker.openPhoto();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the photo picker first requests a permission, which is recorded with request
        // code 500.
        assertEquals(500, shadowOf(controller.get()).getLastRequestedPermission().requestCode);
    }
}
