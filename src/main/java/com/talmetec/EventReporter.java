/*
 * Logs each usage event with its parameters, then sends it to the analytics agent with
 * ContextProvider's context; a null map sends the bare event, and any other map is first turned
 * into strings.
 */
package com.talmetec;

import com.v.analytics.AnalyticsAgent;
import com.xiaomi.onetrack.util.Logger2;

import java.util.HashMap;
import java.util.Map;

import app.lifecycle.hook.ContextProvider;

/**
 * Reports a named usage event, with or without parameters, to the analytics agent (its callers also import it
 * as com.stats.EventReporter).
 */
public final class EventReporter {
    private static final String TAG = "EventReporter";

    private EventReporter() {
    }

    public static void report(String event) {
        report(event, null);
    }

    public static void report(String event, Map<String, Object> params) {
        Logger2.log(TAG, event + (params == null ? "" : " " + params));
        if (params == null) {
            AnalyticsAgent.getInstance().event(ContextProvider.getInstance().getContext(), event);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // String.valueOf turns a null value into the text "null", so no entry is dropped; count=3
        // is sent as "3".
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        AnalyticsAgent.getInstance().event(ContextProvider.getInstance().getContext(), event, map);
    }
}
