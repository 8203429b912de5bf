package com.xiaomi.gamecenter.sdk.verifyid;

import android.content.Context;

/**
 * Stand-in for the real-name check of the anti-addiction service (outside code that can't be had here): it holds
 * no real-name record, so every check answers "not verified".
 */
public class VerifyID {
    public interface Callback {
        void onResult(boolean verified);
    }

    public static void verify(Context context, String from, int code, Callback callback) {
        callback.onResult(false);
    }
}
