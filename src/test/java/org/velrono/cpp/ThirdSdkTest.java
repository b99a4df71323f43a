/*
 * Drives ThirdSdk and Config through an AppActivity started by App.start and checks what reaches
 * Lua, the toasts and dialogs shown, and what U8Platform and U8SDK record. Lua results are read
 * back from Cocos2dxLuaJavaBridge.received, whose entries have the form sdk_result(<json>). Pay
 * results arrive through the main looper, so some tests idle it before reading. U8Platform, U8SDK
 * and Config.map keep static state that outlives a test, so tests that change it put it back at
 * their end.
 */
package org.velrono.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.u8.sdk.U8SDK;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.App;

@RunWith(RobolectricTestRunner.class)
public class ThirdSdkTest {
    /**
     * Built anew for every test by App.start; tearDown drives it through pause, stop and destroy
     * so the next test gets a fresh activity.
     */
    private ActivityController<AppActivity> controller;

    @Before
    public void setUp() throws Exception {
        controller = App.start();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** The last JSON Lua received through sdk_result. */
    private static JSONObject lua() {
        // With nothing received the index is -1 and get throws, so call this only after an action
        // that sends to Lua.
        String last = Cocos2dxLuaJavaBridge.received.get(Cocos2dxLuaJavaBridge.received.size() - 1);
        // Drops the wrapper: for sdk_result({"code":"x"}) the prefix is 11 characters, and cutting
        // the last character leaves {"code":"x"}.
        return JSON.parseObject(last.substring("sdk_result(".length(), last.length() - 1));
    }

    private void setMetaData(String key, String value) {
        // The shadow package manager keeps this PackageInfo, so a change here is seen by later
        // meta-data reads through the package manager.
        PackageInfo info = shadowOf(controller.get().getPackageManager()).getInternalMutablePackageInfo(controller.get().getPackageName());
        info.applicationInfo.metaData.putString(key, value);
    }

    @Test
    public void loginWithAnAccountReachesLuaAndWithoutOneShowsTheFailure() {
        // A token with a user name takes the path that reports setTokenSdk with the account. An
        // empty name plus an extension JSON takes the setTokenSdkNew path instead.
        U8Platform.getInstance().setAccount(new UToken("player1", "secret", ""));
        ThirdSdk.loginSdk();
        JSONObject token = lua();
        assertEquals("setTokenSdk", token.getString("code"));
        assertEquals("player1", token.getString("account"));

        // After logoutSdk, the next loginSdk fails: it shows both a toast and an alert dialog.
        ThirdSdk.logoutSdk();
        assertEquals("ccellationSdkReturn", lua().getString("code"));
        ThirdSdk.loginSdk();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertEquals("获取账号信息失败了", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        U8Platform.getInstance().setAccount(new UToken("", "", "{\"uid\":\"9\"}"));
        ThirdSdk.loginSdk();
        assertEquals("setTokenSdkNew", lua().getString("code"));
    }

    @Test
    public void payType63LoginResumesAPendingOrderOnceThenReportsTheToken() {
        // With payType 63, a pay made before any login is expected to be the last pay once login
        // happens. A second login then reports the token to Lua and leaves the last pay unchanged.
        setMetaData("payType", "63");
        ThirdSdk.paySdk("order-63", 6, 60000, "role-1");
        U8Platform.getInstance().setAccount(new UToken("", "", "{\"uid\":\"9\"}"));
        ThirdSdk.loginSdk();
        assertEquals("order-63", U8Platform.getInstance().getLastPay().getOrderID());
        ThirdSdk.loginSdk();
        assertEquals("setTokenSdkNew", lua().getString("code"));
        assertEquals("order-63", U8Platform.getInstance().getLastPay().getOrderID());
    }

    @Test
    public void payAndTheVerifiedNoticeAnswerUnpaidAndPayType28WrapsTheNotifyUrl() {
        // The default payType (28, checked in the last test) with the platform's default result
        // fails with a toast. The pay still carries notifyUrl in its extension JSON, and 60000
        // gold becomes the description 6万金币 (60000 / 10000 = 6).
        ThirdSdk.paySdk("order-1", 6, 60000, "role-1");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("https://pay.hall.example/notify", JSON.parseObject(U8Platform.getInstance().getLastPay().getExtension()).getString("notifyUrl"));
        assertEquals("6万金币", U8Platform.getInstance().getLastPay().getProductDesc());
        // With the result still unpaid, the notice sends no payReturnSdk to Lua, even after the
        // looper runs.
        ThirdSdk.notifySdkToHuaWeiPay("{\"sign\":\"s-1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Cocos2dxLuaJavaBridge.received.toString().contains("payReturnSdk"));

        // A paid result makes the next pay report to Lua, with amount and gold as strings: 30 and
        // 300000.
        U8Platform.getInstance().setPayResult(10, "paid");
        ThirdSdk.paySdk("order-2", 30, 300000, "role-1");
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject paid = lua();
        assertEquals("payReturnSdk", paid.getString("code"));
        assertEquals("30", paid.getString("amount"));
        assertEquals("300000", paid.getString("getGold"));
        // Puts the result back to unpaid, because the platform's state lives on into later tests.
        U8Platform.getInstance().setPayResult(11, "unpaid");
    }

    @Test
    public void theSecondPayFormPrefixesOrdersForSomePayTypesOffTheListedHosts() {
        // For payType 43 the seven-argument paySdk prefixes the order with n_ (123 becomes n_123)
        // while the auth URL is empty. It leaves the order as it is once the URL is on the host
        // set below, and payType 59 never gets the prefix.
        setMetaData("payType", "43");
        ThirdSdk.paySdk(1, 1, "123", 6, 60000, "role", "金币");
        assertEquals("n_123", U8Platform.getInstance().getLastPay().getOrderID());
        U8SDK.getInstance().setAuthURL("https://fish.game.example/auth");
        ThirdSdk.paySdk(1, 1, "123", 6, 60000, "role", "金币");
        assertEquals("123", U8Platform.getInstance().getLastPay().getOrderID());
        U8SDK.getInstance().setAuthURL("");
        setMetaData("payType", "59");
        ThirdSdk.paySdk(1, 1, "123", 6, 60000, "role", "金币");
        assertEquals("123", U8Platform.getInstance().getLastPay().getOrderID());
    }

    @Test
    public void exitRealNameExtraDataTokenAndChannel() {
        ThirdSdk.exitSdk();
        assertEquals("退出确认", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());

        ThirdSdk.queryRealNameSdk();
        JSONObject realName = lua();
        assertEquals("realNameAuthSdkReturnSdk", realName.getString("code"));
        assertFalse(realName.getBoolean("isRealName"));

        ThirdSdk.submitExtraData(3);
        assertEquals(3, U8Platform.getInstance().getLastExtraData().getDataType());
        ThirdSdk.setTokenDataToSdk("{\"extendparam\":\"sdk-user-5\"}");
        assertEquals("sdk-user-5", U8SDK.getInstance().getSDKUserID());

        // commit writes synchronously, so getChannelId reads these values: index 0 gives the main
        // id and 1 the sub id.
        U8SDK.getInstance().getContext().getSharedPreferences("fuyun_vivo", Context.MODE_PRIVATE).edit()
                .putInt("channelID", 12).putInt("subChannelID", 34).commit();
        assertEquals(12, ThirdSdk.getChannelId(0));
        assertEquals(34, ThirdSdk.getChannelId(1));
        assertEquals("28", ThirdSdk.getMetaDataSdk("payType"));
        // A missing meta-data key gives a string that parses as a positive long rather than an
        // empty one.
        assertTrue(Long.parseLong(ThirdSdk.getMetaDataSdk("absent")) > 0);
    }

    @Test
    public void configSplitsTheChannelAndMapsDebugLevels() {
        // These values come from the app's own configuration as the test runs it.
        assertEquals(1, Config.getMain_channel());
        assertEquals(2, Config.getSub_channel());
        assertEquals(1001, Config.getGame_gameId());
        assertEquals("", Main.velrono_getAppMetaData("absent"));
        // The mapping checked here runs from no developmentmodel to DEBUG, "0" to DEVELOP, "3" to
        // PRE, and anything non-numeric to LINE.
        assertEquals(Config.DEBUG, Config.getIsDebug());
        Config.map.put("developmentmodel", "0");
        assertEquals(Config.DEVELOP, Config.getIsDebug());
        Config.map.put("developmentmodel", "3");
        assertEquals(Config.PRE, Config.getIsDebug());
        Config.map.put("developmentmodel", "x");
        assertEquals(Config.LINE, Config.getIsDebug());
        // A one-part channel such as 7 leaves the sub channel at 0.
        Config.map.put("UMENG_CHANNEL", "7");
        assertEquals(0, Config.getSub_channel());
        // Config.map is static, so it is cleared to give later tests the defaults.
        Config.map.clear();
    }
}
