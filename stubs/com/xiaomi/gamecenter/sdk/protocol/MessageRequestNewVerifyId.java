package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the vendor's real-name query (its server can't be had here): the server holds no real-name record,
 * so every user is answered 407, not verified.
 */
public class MessageRequestNewVerifyId {
    private final String appId;
    private final String uid;

    public MessageRequestNewVerifyId(Context context, String session, String appId, String uid, String name,
                                     String openId) {
        this.appId = appId;
        this.uid = uid;
    }

    public String request() {
        String answer = "{\"code\":407,\"verified\":false,\"token\":\"\"}";
        Log.i("MessageRequestNewVerifyId", "real name of " + uid + " for app " + appId + ": " + answer);
        return answer;
    }
}
