// Stand-in for the channel attribution SDK (outside code). It is supported only when a test's own
// setSupported call says so, and it keeps each event it is given as one line of text.
package com.example.channelsdk.help;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TouTiaoSdkPlugin {
    private static TouTiaoSdkPlugin instance;
    private boolean supported;
    public final List<String> events = new ArrayList<>();

    public static TouTiaoSdkPlugin getInstance() {
        if (instance == null) {
            instance = new TouTiaoSdkPlugin();
        }
        return instance;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    public String isSupportTouTiao() {
        return supported ? "YES" : "NO";
    }

    public void init_toutiao_sdk(Context context, String userId) {
        events.add("init " + userId);
    }

    public void setonEventLogin(String login, boolean isSuccess) {
        events.add("login " + login + " " + isSuccess);
    }

    public void setonEventV3(String orderName, JSONObject ext) {
        events.add("event " + orderName + " " + ext);
    }

    public void setRegisterEvent(String event, boolean isSuccess) {
        events.add("register " + event + " " + isSuccess);
    }

    public void setPurchaseEvent(String currencyType, String contentName, String contentType, int unitPrice,
                                 String paymentChannel, String contentID, boolean isSuc, int amount) {
        events.add("purchase " + contentID + " " + unitPrice + " " + amount + " " + isSuc);
    }

    public void setGameId(String gameId) {
        events.add("game " + gameId);
    }
}
