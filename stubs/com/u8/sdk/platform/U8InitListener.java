// Stand-in for the U8 channel SDK (outside code): the callbacks of init, login, pay, logout and real-name.
package com.u8.sdk.platform;

import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.verify.URealNameInfo;
import com.u8.sdk.verify.UToken;

import java.util.List;

public interface U8InitListener {
    void onInitResult(int code, String msg);

    void onSwitchAccount(UToken uToken);

    void onResult(int code, String msg);

    void onLoginResult(int code, UToken data);

    void onProductQueryResult(List<ProductQueryResult> list);

    void onPayResult(int code, String msg);

    void onLogout();

    void onSinglePayResult(int code, U8Order u8Order);

    void onRealnameResult(URealNameInfo urealNameInfo);

    void onDestroy();
}
