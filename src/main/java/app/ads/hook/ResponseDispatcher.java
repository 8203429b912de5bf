package app.ads.hook;

import ad.core.manager.MainThread;
import com.xiaomi.onetrack.util.Logger2;

/** Hands the verdict of the web verification page to whoever opened the page, on the main thread. */
public final class ResponseDispatcher {
    private static final ResponseDispatcher INSTANCE = new ResponseDispatcher();
    private volatile ResponseListener listener;

    /** Told the page's verdict: true when the page reported success, false when it was left before. */
    public interface ResponseListener {
        void onResponse(boolean success);
    }

    public static ResponseDispatcher getInstance() {
        return INSTANCE;
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    public void dispatchResponse(final boolean success) {
        Logger2.log("ResponseDispatcher", "verdict " + success + " on " + Thread.currentThread().getName());
        final ResponseListener l = listener;
        if (l != null) {
            MainThread.run(new Runnable() {
                @Override
                public void run() {
                    l.onResponse(success);
                }
            });
        }
    }
}
