/*
 * Static bridge that forwards login, register, purchase, custom and game-id events to the
 * TouTiaoSdkPlugin singleton. Only init_toutiao_sdk checks support first, initialising the plugin
 * just when isSupportTouTiao returns exactly "YES"; every event method calls the plugin without
 * that check.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.text.TextUtils;

import com.example.channelsdk.help.TouTiaoSdkPlugin;

import org.json.JSONObject;

public class TouTiaoSdk {


    public static String isSupportTouTiao(){
        return TouTiaoSdkPlugin.getInstance().isSupportTouTiao();
    }

    public static void init_toutiao_sdk(Context context, String userId){
        // TextUtils.equals is case-sensitive and accepts null, so a null or "yes" reply skips
        // initialisation.
        if(TextUtils.equals(TouTiaoSdk.isSupportTouTiao(), "YES")){
            TouTiaoSdkPlugin.getInstance().init_toutiao_sdk(context, userId);
        }

    }
    public static void setonEventLogin(String login, boolean isSuccess){
        TouTiaoSdkPlugin.getInstance().setonEventLogin(login, isSuccess);

    }

    public static void setonEventV3(String orderName, JSONObject ext){
        TouTiaoSdkPlugin.getInstance().setonEventV3(orderName, ext);

    }

    public static void setRegisterEvent(String event, boolean isSuccess){
        TouTiaoSdkPlugin.getInstance().setRegisterEvent(event, isSuccess);

    }

    public static void setPurchaseEvent(String currencyType, String contentName, String contentType, int unitPrice, String paymentChannel, String contentID, boolean isSuc, int amount){
        TouTiaoSdkPlugin.getInstance().setPurchaseEvent( currencyType, contentName, contentType, unitPrice,  paymentChannel,  contentID,  isSuc,  amount);

    }


    public static void setGameId(String gameId){
        TouTiaoSdkPlugin.getInstance().setGameId(gameId);

    }



}
