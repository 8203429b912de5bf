/*
 * Each run logs the foreground Activity that ContextProvider reports. Once setStopped(true) is
 * called, the next run cancels the future stored by setScheduledFuture, so the schedule ends one
 * run late.
 */
package app.cache.store;

import android.app.Activity;

import java.util.concurrent.ScheduledFuture;

import app.lifecycle.hook.ContextProvider;
import com.xiaomi.onetrack.util.Logger2;

/** A repeated task that logs which Activity is on top, until it is stopped. */
public class TopActivityWatcher implements Runnable {
    /**
     * Both fields are volatile so that values set on another thread are seen by the scheduler's
     * thread.
     */
    private volatile boolean stopped;
    private volatile ScheduledFuture<?> future;

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void setScheduledFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    @Override
    public void run() {
        if (stopped) {
            if (future != null) {
                // Passing false lets a run already in progress finish; only later runs are
                // dropped.
                future.cancel(false);
            }
            return;
        }
        Activity top = ContextProvider.getInstance().getForegroundActivity();
        Logger2.d("TopActivityWatcher", "top: " + (top == null ? "none" : top.getClass().getName()));
    }
}
