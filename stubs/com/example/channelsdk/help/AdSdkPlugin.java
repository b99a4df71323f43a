// Stand-in for the channel ad SDK (outside code). A video ad loads for any non-empty position id;
// playing a loaded ad reports the play (code 10000) and then the reward, playing with none loaded
// reports code 10002. Codes follow AdsSdk's.
package com.example.channelsdk.help;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.example.channelsdk.inter.IAdPlugin;

public class AdSdkPlugin {
    private static AdSdkPlugin instance;
    private IAdPlugin.VideoAdCallBack callBack;
    private String loadedPosId;

    public static AdSdkPlugin getInstance() {
        if (instance == null) {
            instance = new AdSdkPlugin();
        }
        return instance;
    }

    public String adsChannel() {
        return "stand-in";
    }

    public void initAdSdkHelp(Context context, Activity activity, IAdPlugin.VideoAdCallBack callBack) {
        this.callBack = callBack;
    }

    public void initAdSdk(Context context, Application application) {
    }

    public void preInitVideoAd(String posId) {
        initVideoAd(posId);
    }

    public void initVideoAd(String posId) {
        if (TextUtils.isEmpty(posId)) {
            callBack.onAdFailed("no ad position", "10001");
            return;
        }
        loadedPosId = posId;
        callBack.onAdSuccess();
    }

    public void playVideoAd() {
        if (loadedPosId == null) {
            callBack.onPlayVideo("no ad loaded", "10002");
            return;
        }
        loadedPosId = null;
        callBack.onPlayVideo("", "10000");
        callBack.onReward();
    }

    public void destroyVideoAd() {
        loadedPosId = null;
    }

    public void exitAd() {
    }

    public void onRequestPermissionsResultAd(int requestCode, String[] permissions, int[] grantResults) {
    }
}
