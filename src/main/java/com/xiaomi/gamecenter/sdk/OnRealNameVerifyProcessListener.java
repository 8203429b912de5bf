package com.xiaomi.gamecenter.sdk;

/** A listener for the real-name verification. */
public interface OnRealNameVerifyProcessListener {
    void closeProgress();

    void onFailure();

    void onSuccess();
}
