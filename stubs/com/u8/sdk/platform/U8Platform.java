// Stand-in for the U8 channel SDK (outside code): the platform calls. Init succeeds (code 1). Login answers code 4
// with the account a test's own setAccount call gave, else code 5. Pay and the verified-pay notice
// answer unpaid (code 11) unless a test's own setPayResult call gave another answer. Real-name answers "not verified".
package com.u8.sdk.platform;

import android.app.Activity;

import com.u8.sdk.PayParams;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.verify.URealNameInfo;
import com.u8.sdk.verify.UToken;

public class U8Platform {
    private static U8Platform instance;
    private U8InitListener listener;
    private UToken account;
    private int payCode = 11;
    private String payMsg = "unpaid";
    private PayParams lastPay;
    private UserExtraData lastExtraData;

    public static U8Platform getInstance() {
        if (instance == null) {
            instance = new U8Platform();
        }
        return instance;
    }

    public void setAccount(UToken account) {
        this.account = account;
    }

    public void setPayResult(int code, String msg) {
        payCode = code;
        payMsg = msg;
    }

    public void init(Activity activity, U8InitListener listener) {
        this.listener = listener;
        listener.onInitResult(1, "init success");
    }

    public void login(Activity activity) {
        if (account == null) {
            listener.onLoginResult(5, null);
        } else {
            listener.onLoginResult(4, account);
        }
    }

    public void pay(Activity activity, PayParams params) {
        lastPay = params;
        listener.onPayResult(payCode, payMsg);
    }

    public void logout() {
        account = null;
        listener.onLogout();
    }

    public void exitSDK(U8ExitListener exitListener) {
        exitListener.onGameExit();
    }

    public boolean queryAntiAddiction() {
        listener.onRealnameResult(new URealNameInfo(0, false, 0));
        return true;
    }

    public boolean realNameRegister() {
        listener.onRealnameResult(new URealNameInfo(0, false, 0));
        return true;
    }

    public void submitExtraData(UserExtraData data) {
        lastExtraData = data;
    }

    public void notifySdkPay(String sign) {
        listener.onPayResult(payCode, payMsg);
    }

    public PayParams getLastPay() {
        return lastPay;
    }

    public UserExtraData getLastExtraData() {
        return lastExtraData;
    }
}
