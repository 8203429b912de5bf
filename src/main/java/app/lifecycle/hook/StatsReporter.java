package app.lifecycle.hook;

import android.os.Process;
import android.os.SystemClock;

import com.talmetec.EventReporter;

import java.util.HashMap;
import java.util.Map;

/** The app's usage statistics reporter. */
public final class StatsReporter {
    private StatsReporter() {
    }

    public static void reportEvent(String event) {
        EventReporter.report(event);
    }

    public static void reportWithParams(String event, Map<String, ?> params) {
        EventReporter.report(event, new HashMap<>(params));
    }

    /** When the app's process started (ms since the epoch). */
    public static long getStartTime() {
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    }
}
