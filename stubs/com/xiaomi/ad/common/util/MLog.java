package com.xiaomi.ad.common.util;

import android.util.Log;

/** Stand-in for the ad SDK's logger (outside code that can't be had here): writes to android.util.Log. */
public final class MLog {
    private MLog() {
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
