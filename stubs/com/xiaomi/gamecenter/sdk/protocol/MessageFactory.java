package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

/** Stand-in for the vendor's reward query (its server can't be had here): there is no reward for anyone. */
public class MessageFactory {
    public static String queryReward(Context context, String appId, String uid, int versionCode, String versionName) {
        return "{\"code\":404,\"msg\":\"no reward\"}";
    }
}
