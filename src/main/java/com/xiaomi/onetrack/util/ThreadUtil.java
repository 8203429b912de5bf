/*
 * Tells whether the caller is on the main thread; a thread without a Looper has null, which never
 * equals the main looper.
 */
package com.xiaomi.onetrack.util;

import android.os.Looper;

public final class ThreadUtil {
    private ThreadUtil() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
