/*
 * A lazily created singleton. After init_myReceiverHelp, it listens for connectivity broadcasts on
 * the mSDKActivity field inherited from BaseHelp and turns each broadcast into a JSON string
 * passed to onCallback. Only the first init registers a receiver; later calls only rerun
 * BaseHelp.init. unRegister must run while mSDKActivity is still the activity used for
 * registration, and after it a fresh init registers again.
 */
package com.privirio.floatingcloudsdk.help;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSONObject;
import com.privirio.floatingcloudsdk.base.BaseHelp;
import com.privirio.floatingcloudsdk.inter.ISdkSupport;

/**
 * Registers one receiver for network changes and reports each change to the game as
 * {"type":"network","connected":...,"netType":...}.
 */
public class MyReceiverHelp extends BaseHelp implements ISdkSupport {
    private static MyReceiverHelp instance;
    private BroadcastReceiver receiver;

    public static MyReceiverHelp getInstance() {
        if (instance == null) {
            instance = new MyReceiverHelp();
        }
        return instance;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    public void init_myReceiverHelp(Activity activity, Context context) {
        // BaseHelp.init runs before the guard, so every call refreshes it even when the receiver
        // already exists.
        super.init(activity, context);
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                JSONObject json = new JSONObject();
                json.put("type", "network");
                // With no active network, this reports connected false and an empty netType,
                // giving {"type":"network","connected":false,"netType":""}.
                json.put("connected", info != null && info.isConnected());
                json.put("netType", info == null ? "" : info.getTypeName());
                onCallback(json.toJSONString());
            }
        };
        mSDKActivity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unRegister() {
        if (receiver != null) {
            // Clearing the field after unregistering makes a second unRegister call a no-op and
            // lets a later init register again.
            mSDKActivity.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
