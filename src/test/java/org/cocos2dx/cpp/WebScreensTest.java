/*
 * Covers the web screens the game opens: the landscape and portrait web activities and the overlay
 * page inside AppActivity. Each case opens a screen through the same static AppActivity call the
 * game uses and builds that activity from the intent it started. It then acts on the views, the
 * floating button or the JavaScript bridge named cqllData. Results are read from Lua calls,
 * toasts, dialogs, the activity's result and the last script the WebView evaluated.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lixxix.hall.R;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.velrono.cpp.Config;

import java.lang.reflect.Method;

import testutil.App;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    private static final String URL = "https://h5.hall.example/shop";

    @Before
    public void setUp() throws Exception {
        App.start();
    }

    /** Opens the screen as the game does, then starts the activity the system would start. */
    private static <T extends Activity> T open(Class<T> screen, String hide, String safeArea) {
        // Only the portrait call takes the safe-area flag, so the landscape call ignores it.
        if (screen == LandscapeWebActivity.class) {
            AppActivity.openLandscapeWeb(URL, hide);
        } else {
            AppActivity.openPortraitWeb(URL, hide, safeArea);
        }
        // The open call only starts an intent on mActivy, so the screen is built here from that
        // intent after checking that it names the wanted class.
        Intent intent = shadowOf(AppActivity.mActivy).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns the object registered on the screen's WebView under the JavaScript name cqllData.
     */
    private static Object bridge(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.WebView)).getJavascriptInterface("cqllData");
    }

    /**
     * Calls a bridge method by reflection, as page script would, looking it up by name with one
     * String parameter per argument so that the argument count picks the method.
     */
    private static void js(Object bridge, String method, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        m.invoke(bridge, (Object[]) args);
    }

    @Test
    public void eachScreenLoadsTheUrlAndHidesTheButtonsOnRequest() {
        // Both screens must load the URL, forbid mixed content and show the pull button by
        // default.
        for (Class<? extends Activity> screen : new Class[]{LandscapeWebActivity.class, PortraitWebActivity.class}) {
            Activity shown = open(screen, "0", "0");
            assertEquals(URL, shadowOf((WebView) shown.findViewById(R.id.WebView)).getLastLoadedUrl());
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) shown.findViewById(R.id.WebView)).getSettings().getMixedContentMode());
            assertEquals(View.VISIBLE, shown.findViewById(R.id.button_pull).getVisibility());
            // hide 1 removes both the pull button and the box around it.
            Activity hidden = open(screen, "1", "0");
            assertEquals(View.GONE, hidden.findViewById(R.id.button_pull).getVisibility());
            assertEquals(View.GONE, hidden.findViewById(R.id.Image_BG_Kuang).getVisibility());
        }
    }

    @Test
    public void portraitMovesThePageBelowTheNotch() {
        // With a notch height of 44 and safeArea 1, the portrait page is pushed down by a top
        // margin of exactly 44.
        Config.notchScreenHeight = 44;
        Activity screen = open(PortraitWebActivity.class, "1", "1");
        assertEquals(44, ((RelativeLayout.LayoutParams) screen.findViewById(R.id.WebView).getLayoutParams()).topMargin);
        // notchScreenHeight is static and shared, so it is reset for later cases.
        Config.notchScreenHeight = 0;
    }

    @Test
    public void theBackButtonAsksBeforeClosing() {
        Activity screen = open(LandscapeWebActivity.class, "0", "0");
        // The back button asks through a dialog, and its negative button leaves the screen open.
        screen.findViewById(R.id.button_backToGame).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.button_backToGame).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the positive button finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFloatingButtonDragsWithinTheScreenAndKeepsItsPlace() {
        Activity screen = open(PortraitWebActivity.class, "0", "0");
        View box = screen.findViewById(R.id.Image_BG_Kuang);
        View pull = screen.findViewById(R.id.button_pull);
        int left = box.getLeft();
        int top = box.getTop();
        long t = SystemClock.uptimeMillis();
        // Pressing at (10, 10) and then moving to (40, 60) drags the box by (30, 50).
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40, 60, 0));
        // A move to x -5000 would put the box off screen, so the box is expected to stay where the
        // previous move left it, at left + 30.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, -5000, 60, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, -5000, 60, 0));
        assertEquals(left + 30, box.getLeft());
        assertEquals(top + 50, box.getTop());
        // On release, the final left and top are saved as lastx and lasty in the config
        // preferences.
        assertEquals(left + 30, screen.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("lastx", -1));
        assertEquals(top + 50, screen.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("lasty", -1));
    }

    @Test
    public void theJsBridgeReachesLuaAndClosesTheScreen() throws Exception {
        Activity screen = open(PortraitWebActivity.class, "0", "0");
        Object bridge = bridge(screen);
        // H5GameAction turns the query pairs into a JSON object passed to onresult, while
        // LevelUpload passes only the values, joined by &, to the level function.
        js(bridge, "H5GameAction", "type=shop&action=buy");
        js(bridge, "LevelUpload", "role_level=12&server_id=3");
        assertEquals("onresult({\"type\":\"shop\",\"action\":\"buy\"})", Cocos2dxLuaJavaBridge.received.get(0));
        assertEquals("luaGlobalFunction_JavaH5GameLevelToLua(12&3)", Cocos2dxLuaJavaBridge.received.get(1));
        // Without WeChat installed, the pay request ends in a toast and no payment starts.
        js(bridge, "WxPay", "{\"partnerid\":\"p\"}");
        assertEquals("您还没有安装微信，请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        // CqrLogin closes the screen with result code 888.
        js(bridge, "CqrLogin");
        assertEquals(888, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        Activity landscape = open(LandscapeWebActivity.class, "0", "0");
        // Exit on the landscape screen finishes it.
        js(bridge(landscape), "Exit");
        assertTrue(landscape.isFinishing());
    }

    @Test
    public void dataEncryptionAnswersWithWhatLuaLeft() throws Exception {
        Activity screen = open(LandscapeWebActivity.class, "0", "0");
        Object bridge = bridge(screen);
        WebView page = screen.findViewById(R.id.WebView);
        // Stores the reply Lua would leave, and the bridge's answer is expected to carry its data
        // field.
        GameHelper.set_h5_data_encryption("{\"data\":\"sealed\"}");
        js(bridge, "dataEncryption", "{\"goods\":1}", "key-1", "onSealed");
        // Idling the main looper lets posted work run before the Lua call and the page answer are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String sent = Cocos2dxLuaJavaBridge.received.get(Cocos2dxLuaJavaBridge.received.size() - 1);
        assertTrue(sent, sent.contains("h5_invoke_java_encryption"));
        JSONObject answer = answer(page, "onSealed");
        // A JSON object is accepted, and code 10000, the data Lua left and the key passed in all
        // come back.
        assertEquals(10000, answer.getIntValue("code"));
        assertEquals("sealed", answer.getString("data"));
        assertEquals("key-1", answer.getString("backFuncKey"));

        // A JSON array gives code 10003 and plain text gives 10001, both answered through the same
        // callback.
        js(bridge, "dataEncryption", "[{\"goods\":2}]", "key-2", "onSealed");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10003, answer(page, "onSealed").getIntValue("code"));
        js(bridge, "dataEncryption", "plain text", "key-3", "onSealed");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10001, answer(page, "onSealed").getIntValue("code"));
    }

    /**
     * Reads the last script evaluated on the page, checks that it calls the given callback, and
     * parses the text between the opening parenthesis and the final character as JSON.
     */
    private static JSONObject answer(WebView page, String callback) {
        String script = shadowOf(page).getLastEvaluatedJavascript();
        String prefix = "javascript:" + callback + "(";
        assertTrue(script, script.startsWith(prefix));
        return JSON.parseObject(script.substring(prefix.length(), script.length() - 1));
    }

    @Test
    public void anAlipayLinkWithoutAlipayShowsAToast() {
        Activity screen = open(LandscapeWebActivity.class, "0", "0");
        WebView pay = screen.findViewById(R.id.WebView1);
        // The client takes over an alipays link instead of loading it, and when Alipay is missing
        // it shows a toast.
        assertTrue(shadowOf(pay).getWebViewClient().shouldOverrideUrlLoading(pay, "alipays://platformapi/startApp?x=1"));
        assertEquals("您还没有下载支付宝，可以试试微信支付哟！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOverlayShowsAPageAndCloses() {
        // The overlay loads into the WebView inside AppActivity itself rather than starting a new
        // activity.
        AppActivity.showWebPage(URL, 300);
        View view = AppActivity.mActivy.findViewById(R.id.WebView);
        assertEquals(URL, shadowOf((WebView) view).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) view).getSettings().getMixedContentMode());
        View root = (View) view.getParent();
        assertEquals(View.VISIBLE, root.getVisibility());
        // Closing hides the overlay's parent view rather than removing it.
        PortraitWebView.getInstance().closeMyWebView();
        assertEquals(View.GONE, root.getVisibility());
    }
}
