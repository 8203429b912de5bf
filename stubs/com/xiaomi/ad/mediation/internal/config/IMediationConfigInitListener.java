package com.xiaomi.ad.mediation.internal.config;

/** Stand-in for the mediation ad SDK's init listener (an ad service, not rebuilt here). */
public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int errorCode);
}
