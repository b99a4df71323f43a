/*
 * Starts a real AppActivity through App.start and drives the SDK helpers the way the game calls
 * them, mostly through Main's velrono_ entry points. Results are checked through Robolectric
 * shadows: toasts, dialogs, wake locks, window flags, permission requests, started activities, and
 * the messages in Cocos2dxLuaJavaBridge.received. Each test gets its own activity, and tearDown
 * takes it through pause, stop and destroy. Several tests run the main looper by hand, because
 * clicks, broadcasts and delayed work wait there until it is idled.
 */
package com.privirio.floatingcloudsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.view.WindowManager;

import com.privirio.floatingcloudsdk.base.AppConfig;
import com.privirio.floatingcloudsdk.base.manager.SharedPreferencesManager;
import com.privirio.floatingcloudsdk.help.AliHelpPlugin;
import com.privirio.floatingcloudsdk.help.ImageUploadHelp;
import com.privirio.floatingcloudsdk.help.JpushHelpPlugin;
import com.privirio.floatingcloudsdk.help.PermissionHelp;
import com.privirio.floatingcloudsdk.help.ScreenAdaptationHelp;
import com.privirio.floatingcloudsdk.help.SdkHelp;
import com.privirio.floatingcloudsdk.help.SinaHelpPlugin;
import com.privirio.floatingcloudsdk.help.WxHelpPlugin;
import com.privirio.floatingcloudsdk.ui.dialog.MyDialog;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.velrono.cpp.Main;
import org.velrono.cpp.ThirdSdk;
import testutil.App;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        controller = App.start();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appConfigReadsStoredSettingsAndIsCheckDefaultsToFalse() {
        // Written to the SDK's own file (flag true), which is where AppConfig reads the pay notice
        // from.
        SharedPreferencesManager.getInstance().saveValue("payNotice", "stored notice", true);
        assertEquals("stored notice", AppConfig.getPayNotice());
        // With nothing stored yet, isCheck reads false until the setter changes it.
        assertFalse(AppConfig.isCheck());
        AppConfig.setIsCheck(true);
        assertTrue(AppConfig.isCheck());
        AppConfig.setFunctionName("onPay");
        // setFunctionName stores its value under functionName in the same SDK file.
        assertEquals("onPay", SharedPreferencesManager.getInstance().getStringValue("functionName", true));
    }

    @Test
    public void clipboardCopyThenReadAndANonTextClipGivesEmpty() {
        Main.velrono_copyToPasteBoard("invite-42");
        assertEquals("invite-42", Main.velrono_getToPasteBoard());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // An intent clip holds no text, so reading the clipboard gives "" rather than failing.
        clipboard.setPrimaryClip(ClipData.newIntent("i", new Intent("x")));
        assertEquals("", Main.velrono_getToPasteBoard());
    }

    @Test
    public void screenStatesThroughMainsFlags() {
        Main.velrono_setScreenState(Main.FLAG_KEEP_SCREEN_ON);
        // FLAG_KEEP_SCREEN_ON lands as a window flag of the activity.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        Main.velrono_setScreenState(Main.SCREEN_DIM_WAKE_LOCK);
        PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
        // Asking twice for the dim wake lock takes a new lock and lets the first go, so only the
        // latest is held.
        Main.velrono_setScreenState(Main.SCREEN_DIM_WAKE_LOCK);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertFalse(first.isHeld());
        // release lets the current lock go, and a later request takes a new one.
        SdkHelp.getInstance().release();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        Main.velrono_setScreenState(Main.SCREEN_DIM_WAKE_LOCK);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /**
     * A dialog's context is often a wrapper around the activity, so this unwraps base contexts
     * until it reaches an Activity; a context that is neither throws ClassCastException.
     */
    private static Context activityOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    @Test
    public void aRecreatedActivityGetsTheDialogsAndTheScreenFlag() {
        controller.recreate();
        AppActivity again = controller.get();
        // The checks run only after 1.1 s of main-looper time have passed since the recreate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The progress dialog, and the dialogs shown below, must belong to the new activity, not
        // the destroyed one.
        assertSame(again, ThirdSdk.pd.getOwnerActivity());
        Main.velrono_showDialog("msg", "title", "OK", "Cancel", null);
        assertSame(again, activityOf(ShadowDialog.getLatestDialog()));
        ThirdSdk.loginSdk();
        assertSame(again, activityOf(ShadowDialog.getLatestDialog()));
        Main.velrono_setScreenState(Main.FLAG_KEEP_SCREEN_ON);
        assertTrue((again.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void permissionChainAsksInOrder() throws Exception {
        String[] all = {"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // Nulling entries instead of removing them keeps the array's length while taking those
        // four out of the list.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        List<String> deny = java.util.Arrays.asList(all);
        for (int i = 0; i < info.requestedPermissions.length; i++) {
            if (deny.contains(info.requestedPermissions[i])) {
                info.requestedPermissions[i] = null; // Robolectric's PackageManager grants every listed one
            }
        }
        PermissionHelp.getInstance().init_permissionHelp(activity, activity);
        // Lets the first request go out before the loop reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity shadow = shadowOf(activity);
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // Each permission is expected in the order of all, with request codes rising by 100.
        int[] codes = {100, 200, 300, 400};
        for (int i = 0; i < codes.length; i++) {
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            assertEquals(codes[i], request.requestCode);
            assertEquals(all[i], request.requestedPermissions[0]);
            // the system's answer: the request is over, then the activity hears the result
            Field pending = Activity.class.getDeclaredField("mHasCurrentPermissionsRequest");
            pending.setAccessible(true);
            // While this flag is set, Activity refuses any further requestPermissions call, so the
            // chain could not ask for the next one.
            pending.setBoolean(activity, false);
            // Each denial must set off the next request, or the next pass would read the old
            // request and fail on its code.
            activity.onRequestPermissionsResult(codes[i], request.requestedPermissions, denied);
        }
    }

    @Test
    public void imageUploadAsksThenOpensTheGalleryAndHandsThePathOn() {
        ImageUploadHelp.getInstance().openPhoto();
        // openPhoto asks for storage permission with code 500 before opening anything.
        assertEquals(500, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(500, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial shows an AlertDialog, and its negative button leads to the toast checked below.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("存储权限被拒绝,读取本地图片失败", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // With the permission now granted, the same result code starts the picker, requesting
        // result code 666.
        activity.onRequestPermissionsResult(500, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(666, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Cleared so that the check below reads the path message first.
        Cocos2dxLuaJavaBridge.received.clear();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.png")));
        assertTrue(Cocos2dxLuaJavaBridge.received.get(0).contains("\"path\":\"/sdcard/a.png\""));
    }

    @Test
    public void myDialogButtonsCallBack() {
        final List<String> clicks = new ArrayList<>();
        MyDialog.DialogCallBack callBack = new MyDialog.DialogCallBack() {
            @Override
            public void positiveClick() {
                clicks.add("yes");
            }

            @Override
            public void negativeClick() {
                clicks.add("no");
            }
        };
        Main.velrono_showDialog("msg", "title", "OK", "Cancel", callBack);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title passed to velrono_showDialog becomes the dialog's title.
        assertEquals("title", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Main.velrono_showDialog("msg", "title", "OK", "Cancel", callBack);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Each click reaches the callback only after the main looper runs; the list must show one
        // positive, then one negative.
        idle();
        assertEquals("[yes, no]", clicks.toString());
    }

    @Test
    public void forwardersWithoutAPlugInAnswerEmptyAndDoNothing() {
        // With no plug-in present the JPush lookups give "", and the pay and notify calls below
        // must return without throwing.
        assertEquals("", JpushHelpPlugin.getInstance().getRegistrationID(activity));
        assertEquals("", JpushHelpPlugin.getInstance().getUdid(activity));
        AliHelpPlugin.getInstance().ali_pay("info", 1, 1);
        WxHelpPlugin.getInstance().wx_pay("p", "pp", "pkg", "n", "t", "s", 0);
        SinaHelpPlugin.getInstance().onActivityResult(1, 1, null);
        JpushHelpPlugin.getInstance().jg_checkNotifySetting();
    }

    @Test
    public void networkChangesReachLua() {
        // A connectivity broadcast reaches Lua as a message of type network once the looper
        // delivers it; on failure the assert message prints everything received.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(Cocos2dxLuaJavaBridge.received.toString(), Cocos2dxLuaJavaBridge.received.get(0).contains("\"type\":\"network\""));
    }

    @Test
    public void notchHelpers() {
        float density = activity.getResources().getDisplayMetrics().density;
        // dip2px rounds to nearest by adding 0.5 before truncating: at density 1.5, 27 dp gives
        // 40.5 + 0.5 = 41 px.
        assertEquals((int) (27 * density + 0.5f), ScreenAdaptationHelp.dip2px(activity, 27));
        // On the test device the notch height comes back as 0.
        assertEquals(0, ScreenAdaptationHelp.getNotchScreenHeight(activity, activity));
    }
}
