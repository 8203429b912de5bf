package com.xiaomi.gamecenter.sdk.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

/** Whether the client runs in a debug build: the app is marked debuggable. */
public final class DebugUtils {
    private DebugUtils() {
    }

    public static boolean isDebug() {
        Context context = MiCommplatform.getApplicationContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
