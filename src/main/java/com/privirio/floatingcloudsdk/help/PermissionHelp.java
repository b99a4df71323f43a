/*
 * Requests runtime permissions one after another, starting one second after init_permissionHelp.
 * The order is phone state, fine location, coarse location, then storage write. Each step checks
 * its permission and either requests it with its own code (100, 200, 300, 400) or, if it is
 * already held, moves straight to the next step. onRequestPermissionsResult resumes the chain by
 * request code whatever the user chose. TouTiaoSdk is initialized with the UMENG_CHANNEL meta-data
 * once the phone-state step has passed.
 */
package com.privirio.floatingcloudsdk.help;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.privirio.floatingcloudsdk.base.BaseHelp;
import com.privirio.floatingcloudsdk.inter.ISdkSupport;

import org.cocos2dx.cpp.TouTiaoSdk;
import org.velrono.cpp.Main;

public class PermissionHelp extends BaseHelp implements ISdkSupport {
    private static PermissionHelp instance;

    public static PermissionHelp getInstance() {
        if (instance == null) {
            instance = new PermissionHelp();
        }
        return instance;

    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestAccurate() {
        int checkSelfPermission = mSDKActivity.getPackageManager().checkPermission("android.permission.ACCESS_FINE_LOCATION", mSDKActivity.getPackageName());
        // checkPermission returns 0 (PERMISSION_GRANTED) when the permission is held, so any
        // non-zero value means a request is sent.
        if (0 != checkSelfPermission) {
            mSDKActivity.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 200);

        } else {
            requestLocal();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestLocal() {
        int checkSelfPermission = mSDKActivity.getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION", mSDKActivity.getPackageName());
        if (0 != checkSelfPermission) {
            mSDKActivity.requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 300);

        } else {
            requestMemoryNew();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermission() {
        int checkSelfPermission = mSDKActivity.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", mSDKActivity.getPackageName());
        if (0 != checkSelfPermission) {
            mSDKActivity.requestPermissions(new String[]{"android.permission.READ_PHONE_STATE"}, 100);
        } else {
            requestAccurate();
            // TouTiao is initialized here only when phone state was already granted; otherwise the
            // code-100 result does it.
            TouTiaoSdk.init_toutiao_sdk(mSDKContext, Main.velrono_getAppMetaData("UMENG_CHANNEL"));
        }
    }

    public void init_permissionHelp(Activity activity, Context context) {
        super.init(activity, context);
        // new Handler() binds to the calling thread's Looper, so init must be called on a thread
        // that has one, such as the main thread. The 1000 ms delay postpones the first permission
        // prompt.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPermission();
            }
        }, 1000);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d("PermissionHelp", "onRequestPermissionsResult: " + requestCode);
        // grantResults is not checked, so a denied permission still moves the chain on to the next
        // request.
        if (requestCode == 100) {
            requestAccurate();
            TouTiaoSdk.init_toutiao_sdk(mSDKContext, Main.velrono_getAppMetaData("UMENG_CHANNEL"));
        }
        if (requestCode == 200) {
            requestLocal();
        }
        if (requestCode == 300) {
            // Code 300 leads to requestMemory, whose result is ignored here, while the
            // already-granted path uses requestMemoryNew. Both request storage with code 400, and
            // no branch handles 400, so the chain ends at that point.
            requestMemory();
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean requestMemory() {
        int checkSelfPermission = mSDKActivity.getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", mSDKActivity.getPackageName());
        if (0 != checkSelfPermission) {
            mSDKActivity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 400);
            return true;
        } else {
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestMemoryNew() {
        int checkSelfPermission = mSDKActivity.getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", mSDKActivity.getPackageName());
        if (0 != checkSelfPermission) {
            mSDKActivity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 400);
        }
    }
}
