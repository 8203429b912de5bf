/*
 * Gives posted tasks their own lazily created HandlerThread, separate from LogWorker's, so these
 * tasks never wait behind log tasks. It uses the same double-checked locking on its class lock and
 * logs nothing.
 */
package com.xiaomi.onetrack.schedule;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class TaskWorker {

    private final static String tag = Base64DecryptUtils.decrypt(new byte[]{}, 127);

    private static Handler handler;

    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 185);

    private static void ensureThread() {
        if (handler == null) {
            synchronized (TaskWorker.class) {
                if (handler == null) {
                    HandlerThread hT = new HandlerThread(threadName);
                    hT.start();
                    handler = new Handler(hT.getLooper());
                }
            }
        }
    }

    public static void post(Runnable task) {
        ensureThread();
        handler.post(task);
    }

}
