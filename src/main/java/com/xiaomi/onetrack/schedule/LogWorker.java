/*
 * Runs posted Runnables one at a time on a single background HandlerThread that is created on
 * first use. post logs the calling thread's id, calls ensureThread, then queues the task.
 * ensureThread uses double-checked locking on the class lock so concurrent first callers share one
 * thread.
 */
package com.xiaomi.onetrack.schedule;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class LogWorker {

    private final static String tag = HexDecryptUtils.decrypt(new byte[]{}, 228);

    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 51);

    /**
     * Null until ensureThread runs; after that it is bound to the background thread's looper and
     * never replaced.
     */
    private static Handler handler;

    public static void ensureThread() {
        if (handler == null) {
            synchronized (LogWorker.class) {
                // The second null check, made under the lock, stops a racing caller from starting
                // a second thread once the first has set the handler.
                if (handler == null) {
                    Log.d(HexDecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 191) + Thread.currentThread().getId());
                    HandlerThread hT = new HandlerThread(threadName);
                    // The thread must be started before getLooper is called, because the looper
                    // exists only once the thread is running.
                    hT.start();
                    handler = new Handler(hT.getLooper());
                }
            }
        }
    }

    public static void post(Runnable task) {
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 224), Base64DecryptUtils.decrypt(new byte[]{}, 46) + Thread.currentThread().getId());
        ensureThread();
        handler.post(task);
    }

}
