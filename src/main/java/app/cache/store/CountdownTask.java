package app.cache.store;

import java.util.concurrent.ScheduledFuture;

/**
 * A repeated task that counts its runs down: at the end of the count it stops its schedule and calls its
 * callback; cancelled, it stops without calling it.
 */
public class CountdownTask implements Runnable {
    private volatile boolean cancelled;
    private volatile ScheduledFuture<?> future;
    private StopCallback callback;
    private int remaining = 1;

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void setCallback(StopCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!cancelled && remaining-- > 0) {
            return;
        }
        if (future != null) {
            future.cancel(false);
        }
        if (!cancelled) {
            cancelled = true;
            if (callback != null) {
                callback.onStop();
            }
        }
    }
}
