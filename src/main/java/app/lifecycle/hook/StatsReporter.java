package app.lifecycle.hook;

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

    public static void reportWithParams(String event, Map<String, String> params) {
        EventReporter.report(event, new HashMap<String, Object>(params));
    }
}
