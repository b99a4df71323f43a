/*
 * Bridges the game to an ad plugin singleton. initAdSdkHelp stores the activity, registers a
 * video-ad callback and then initializes the SDK; the other static methods forward calls to the
 * plugin. Video loading and playing are posted to the UI thread through the stored activity, so
 * initAdSdkHelp must run before them. Every ad event goes back to Main.onCloudSDKCallback as a
 * JSON string with type "videoAd", a result and a code.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.example.channelsdk.help.AdSdkPlugin;
import com.example.channelsdk.inter.IAdPlugin;

import org.velrono.cpp.Main;

public class AdsSdk {

	public static String code = "10000";
	public static String code1 = "10001";
	public static String code2 = "10002";

	/**
	 * Null until initAdSdkHelp runs, and the runOnUiThread wrappers below dereference it.
	 */
	private static Activity mActivity;

	public static String adsChannel() {
		return AdSdkPlugin.getInstance().adsChannel();
	}

	public static void destroyVideoAd() {
		AdSdkPlugin.getInstance().destroyVideoAd();
	}

	public static void exitAd() {
		AdSdkPlugin.getInstance().exitAd();
	}

	public static void initAdSdkHelp(Context context, Activity mActivity) {
		AdsSdk.mActivity = mActivity;
		AdSdkPlugin.getInstance().initAdSdkHelp(context,mActivity, new IAdPlugin.VideoAdCallBack() {

			@Override
			public void onAdFailed(String err, String code) {
				JSONObject cut = new JSONObject();
				cut.put("type", "videoAd");
				cut.put("result", "loadAd");
				// Here code is the failure code passed in by the plugin, shadowing the static
				// field of the same name.
				cut.put("code", code);
				cut.put("error", err);
				Main.onCloudSDKCallback.onCallback(cut.toJSONString());
			}

			@Override
			public void onAdSuccess() {
				// new Handler() binds to the calling thread's Looper, so this callback must arrive
				// on a thread that has one; the load report is sent 150 ms later.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						JSONObject cut = new JSONObject();
						cut.put("type", "videoAd");
						cut.put("result", "loadAd");
						cut.put("code", code);
						Main.onCloudSDKCallback.onCallback(cut.toJSONString());
					}
				}, 150);
				
				
			}

			@Override
			public void onPlayVideo(String errorMsg, String code) {
				JSONObject cut = new JSONObject();
				cut.put("type", "videoAd");
				cut.put("result", "playVideo");
				cut.put("code", code);
				cut.put("error", errorMsg);
				Main.onCloudSDKCallback.onCallback(cut.toJSONString());
			}

			@Override
			public void onReward() {
				JSONObject cut = new JSONObject();
				cut.put("type", "videoAd");
				cut.put("result", "reward");
				cut.put("code", code);
				Main.onCloudSDKCallback.onCallback(cut.toJSONString());

			}
		});
		AdSdkPlugin.getInstance().initAdSdk(context,mActivity.getApplication());
	}

	/**
	 * Posted to the UI thread, so this returns before the plugin sees posId.
	 */
	public static void initVideoAd(final String posId) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdSdkPlugin.getInstance().initVideoAd(posId);
			}
		});
	}

	public static void onRequestPermissionsResultAd(int requestCode, String[] permissions, int[] grantResults) {
		AdSdkPlugin.getInstance().onRequestPermissionsResultAd(requestCode,permissions,grantResults);
	}

	private static void playVideoAd() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdSdkPlugin.getInstance().playVideoAd();
			}
		});

	}

	public static void preInitVideoAd(final String posId) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdSdkPlugin.getInstance().preInitVideoAd(posId);
			}
		});
	}
}
