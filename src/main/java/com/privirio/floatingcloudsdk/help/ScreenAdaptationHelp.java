/*
 * Finds the pixel height of a display notch so callers can keep content clear of it.
 * getNotchScreenHeight chooses a route by API level. Below P it tries vendor probes in a fixed
 * order (Huawei, OPPO, vivo, Xiaomi) and uses the size from the first one that matches. On P and
 * above it first lets the window lay out into the cutout, then reads the DisplayCutout insets.
 * Each probe catches its own failures and falls back to false or 0, so an unrecognised device
 * yields 0 rather than an exception.
 */
package com.privirio.floatingcloudsdk.help;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemProperties;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.List;

public class ScreenAdaptationHelp {
    /**
     * Feature code passed to the vivo isFeatureSupport probe.
     */
    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;//是否有凹槽
    public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;//是否有圆角

    /**
     * Of these three constants, only the value 1 (ALWAYS) is used, by setScrrenDisplayMode.
     */
    public static final int LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT = 0;
    public static final int LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS = 1;
    public static final int LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER = 2;

    /**
     * 华为手机 是否有刘海
     *
     * @param context
     * @return 是否有刘海屏
     */
    public static boolean hasNotchInScreenAtHuawei(Context context) {
        boolean hasNotchInScreen = false;
        try {
            // The Huawei utility is loaded through the context's class loader. On other devices
            // loadClass throws, and the catch keeps the result false.
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The static method is invoked with the Class object as receiver, which reflection
            // ignores for static methods.
            hasNotchInScreen = (boolean) get.invoke(HwNotchSizeUtil);
            Log.d("NotchScreenUtil", "this Huawei device has notch in screen？" + hasNotchInScreen);
        } catch (Throwable e) {
        }
        return hasNotchInScreen;
    }

    @TargetApi(Build.VERSION_CODES.P)
    public static void setScrrenDisplayMode(Activity activity) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Assigns 1, which the platform defines as the short-edges cutout mode, so the window
            // can draw into the notch area. Any failure is swallowed and the layout stays
            // unchanged.
            lp.layoutInDisplayCutoutMode = LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
        }
    }

    public static int getNotchScreenHeight(Context context, Activity activity) {
        int height = 0;
        // Vendor probes are tried in order and the first match wins. For example, a device that
        // passes the Huawei check never reaches the OPPO check. With no match the height stays 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (hasNotchInScreenAtHuawei(context)) {
                height = getNotchSizeAtHuawei(context);
                Log.i("getNotchScreenHeight:", "华为 :" + height);
            } else if (hasNotchInScreenAtOppo(activity)) {
                height = getNotchSizeAtOppo();
                Log.i("getNotchScreenHeight:", "OPPO :" + height);
            } else if (hasNotchInScreenAtVivo(context)) {
                height = getNotchSizeAtVivo(context);
                Log.i("getNotchScreenHeight:", "VIVO :" + height);
            } else if (hasNotchInScreenAtXiaomi(context)) {
                height = getNotchSizeAtXiaomi(context);
                Log.i("getNotchScreenHeight:", "XIAOMI :" + height);
            }
        } else {
            // The cutout mode is set before reading insets. getRootWindowInsets is null until the
            // decor view is attached, and in that case the catch returns 0.
            setScrrenDisplayMode(activity);
            height = getNotchSizeAtAndroidP(activity);
        }
        return height;
    }


    @TargetApi(Build.VERSION_CODES.P)
    public static int getNotchSizeAtAndroidP(Activity activity) {
        int notchSize = 0;
        try {
            DisplayCutout displayCutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            Log.e("TAG", "安全区域距离屏幕左边的距离 SafeInsetLeft:" + displayCutout.getSafeInsetLeft());
            Log.e("TAG", "安全区域距离屏幕右部的距离 SafeInsetRight:" + displayCutout.getSafeInsetRight());
            Log.e("TAG", "安全区域距离屏幕顶部的距离 SafeInsetTop:" + displayCutout.getSafeInsetTop());
            Log.e("TAG", "安全区域距离屏幕底部的距离 SafeInsetBottom:" + displayCutout.getSafeInsetBottom());

            //getBoundingRects()方法，如果不是刘海屏，返回值为null或者size为0；如果是刘海屏，则会返回内容。
            List<Rect> rects = displayCutout.getBoundingRects();
            if (rects == null || rects.size() == 0) {
                Log.e("TAG", "不是刘海屏");
            } else {
                Log.e("TAG", "刘海屏数量:" + rects.size());
                // Takes the left safe inset, or the right one when the left is 0. For example,
                // left 0 and right 88 gives 88. Only the side insets are read, so a cutout
                // reported only through the top inset yields 0.
                notchSize = displayCutout.getSafeInsetLeft() == 0 ? displayCutout.getSafeInsetRight() : displayCutout.getSafeInsetLeft();
            }
        } catch (Throwable e) {
        }
        return notchSize;
    }

    /**
     * 华为 获取刘海尺寸：width、height
     * <p>
     * 0代表刘海的宽度，1代表刘海的高度
     *
     * @param context
     * @return nothc  的高度
     * int[0]值为刘海宽度 int[1]值为刘海高度。
     */
    public static int getNotchSizeAtHuawei(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // On any failure ret keeps its initial {0, 0}, so the method falls through and returns
            // 0.
            ret = (int[]) get.invoke(HwNotchSizeUtil);
            return ret[1];
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
        } catch (Throwable e) {

        }
        return ret[1];
    }


    //--------VIVO------------------------------------------------------------------------


    /**
     * 判断vivo是否有刘海屏
     *
     * @param context
     * @return 是否有刘海屏
     */

    public static boolean hasNotchInScreenAtVivo(Context context) {
        boolean hasNotchAtVivo = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("com.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            hasNotchAtVivo = (boolean) get.invoke(ftFeature, NOTCH_IN_SCREEN_VOIO);
            Log.d("NotchScreenUtil", "this VIVO device has notch in screen？" + hasNotchAtVivo);
        } catch (Throwable e) {
        }
        return hasNotchAtVivo;
    }

    /**
     * VIVO获取刘海高度
     *
     * @param context
     * @return 27dp 对应的像素值
     */
    public static int getNotchSizeAtVivo(Context context) {
        // This is a fixed 27 dp converted to pixels, not a measured size. At density 3.0 it gives
        // 81.
        return dip2px(context, 27);
    }

    /**
     * dp转为 px
     *
     * @param context
     * @param dpValue
     * @return 像素值
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 27 dp at density 2.75 is 74.25, plus 0.5 gives 74.75, which casts to 74.
        return (int) (dpValue * scale + 0.5f);
    }


    //-------------OPPO--------------------------------------------------------------------------

    /**
     * oppo 是否有刘海
     *
     * @param context
     * @return 是否有刘海屏
     */
    public static boolean hasNotchInScreenAtOppo(Activity context) {
        boolean hasNotchAtOppo = false;
        try {
            // The feature result is used only as a yes/no flag. The height then comes from the
            // fixed value in getNotchSizeAtOppo.
            hasNotchAtOppo = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            Log.d("NotchScreenUtil", "this OPPO device has notch in screen？" + hasNotchAtOppo);
        } catch (Exception e) {
        } catch (Throwable e) {
        }

        return hasNotchAtOppo;
    }

    /**
     * OPPO 刘海高度
     *
     * @return 固定值 80
     */
    public static int getNotchSizeAtOppo() {
        // This constant is not scaled by display density, unlike the vivo value.
        return 80;
    }

    //--------------XIAOMI------------------------------------------------------------------------
    public static boolean hasNotchInScreenAtXiaomi(Context context) {
        boolean hasNotchInScreen = false;
        try {
            // If SystemProperties cannot be reached at runtime, the Throwable catch leaves the
            // result false. Only the exact value 1 counts as a notch.
            int notchHeight = SystemProperties.getInt("ro.miui.notch", 0);
            hasNotchInScreen = (1 == notchHeight);
        } catch (Throwable e) {
        }
        return hasNotchInScreen;
    }

    /**
     * 小米获取刘海高度
     *
     * @param context
     * @return 刘海高度，取不到时为 0
     */
    public static int getNotchSizeAtXiaomi(Context context) {
        int notchHeight = 0;
        try {
            // The framework dimension is looked up by name at runtime. getIdentifier returns 0
            // when it is absent, which leaves the height at 0.
            int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
            if (resourceId > 0) {
                notchHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Throwable e) {
        }
        return notchHeight;
    }

}
