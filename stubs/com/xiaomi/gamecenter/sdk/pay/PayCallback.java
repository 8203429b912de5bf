package com.xiaomi.gamecenter.sdk.pay;

/** Stand-in for the billing screens' result callback (outside code that can't be had here). */
public interface PayCallback {
    void onPayFailed(int code, String errorMsg);

    void onPaySuccess(String json);

    /** The result as one call: 0 is paid, any other code failed. */
    default void onResult(int code, String msg) {
        if (code == 0) {
            onPaySuccess(msg);
        } else {
            onPayFailed(code, msg);
        }
    }
}
