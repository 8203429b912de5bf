package com.xiaomi.hy.dj;

/** Stand-in for the web billing SDK's pay-result callback (outside code that can't be had here). */
public interface PayResultCallback {
    void onSuccess(String result);

    void onError(int code, String detail);
}
