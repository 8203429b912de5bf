/*
 * Runs posted Runnables one at a time on a single lazily created HandlerThread, in the order they
 * were posted.
 */
package com.xiaomi.onetrack.worker;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class BackgroundHandler {
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 89);
    private static Handler handler = null;
    private static String threadName = HexDecryptUtils.decrypt(new byte[]{}, 216);

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }

    /**
     * Double-checked creation under the class lock starts the thread only once; this class never
     * quits it.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundHandler.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }
}
