// Stand-in for the U8 channel SDK (outside code): the SDK core. Lifecycle calls are accepted and counted by name; it holds the
// application context, the auth URL and the SDK user id.
package com.u8.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

public class U8SDK {
    private static U8SDK instance;
    private Context context;
    private String authURL = "";
    private String sdkUserID;
    /** The lifecycle calls received, by name, in order. */
    public final List<String> lifecycle = new ArrayList<>();

    public static U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        context = base;
        lifecycle.add("attachBaseContext");
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        lifecycle.add("configurationChanged");
    }

    public void onAppCreate(Application application) {
        context = application;
        lifecycle.add("appCreate");
    }

    public void onTerminate() { lifecycle.add("terminate"); }
    public void onResume() { lifecycle.add("resume"); }
    public void onStop() { lifecycle.add("stop"); }
    public void onRestart() { lifecycle.add("restart"); }
    public void onPause() { lifecycle.add("pause"); }
    public void onDestroy() { lifecycle.add("destroy"); }
    public void onStart() { lifecycle.add("start"); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { lifecycle.add("activityResult"); }
    public void onNewIntent(Intent intent) { lifecycle.add("newIntent"); }
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) { lifecycle.add("permissionResult"); }

    public Context getContext() {
        return context;
    }

    public String getAuthURL() {
        return authURL;
    }

    public void setAuthURL(String authURL) {
        this.authURL = authURL;
    }

    public void setSDKUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getSDKUserID() {
        return sdkUserID;
    }
}
