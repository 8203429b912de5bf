package com.xiaomi.gamecenter.sdk.pay;

/** Stand-in for the billing screens' result callback (outside code that can't be had here). */
public interface PayCallback {
    void onPayFailed(int code, String errorMsg);

    void onPaySuccess(String json);
}
