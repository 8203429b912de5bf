package app.lifecycle.hook;

import android.os.Process;
import android.os.SystemClock;

/** The app's usage statistics reporter. */
public final class StatsReporter {
    private StatsReporter() {
    }

    /** When this process started, in ms since the epoch. */
    public static long getStartTime() {
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    }
}
