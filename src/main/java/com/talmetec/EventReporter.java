package com.talmetec;

import com.xiaomi.onetrack.util.Logger2;

import java.util.Map;

/** Reports a named usage event, with or without parameters (its callers also import it as com.stats.EventReporter). */
public final class EventReporter {
    private static final String TAG = "EventReporter";

    private EventReporter() {
    }

    public static void report(String event) {
        report(event, null);
    }

    public static void report(String event, Map<String, Object> params) {
        Logger2.log(TAG, event + (params == null ? "" : " " + params));
    }
}
