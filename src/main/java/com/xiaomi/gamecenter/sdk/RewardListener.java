package com.xiaomi.gamecenter.sdk;

/** A listener for the reward query: the reward's fields, or the error code. */
public interface RewardListener {
    void onSuccess(String first, String second, boolean flag);

    void onError(int code);
}
