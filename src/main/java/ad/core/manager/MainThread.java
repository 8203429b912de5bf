package ad.core.manager;

import android.os.Handler;
import android.os.Looper;

/** The app's one poster of work to the main thread; its callers also know it as MainThreadRunner and MessageDispatcher. */
public final class MainThread {
    private static final MainThread INSTANCE = new MainThread();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThread() {
    }

    public static MainThread getInstance() {
        return INSTANCE;
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /** Runs at once when called on the main thread, else posts. */
    public static void run(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        run(runnable);
    }
}
