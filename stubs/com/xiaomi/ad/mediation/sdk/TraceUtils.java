package com.xiaomi.ad.mediation.sdk;

import android.os.Trace;

/** Stand-in for the ad SDK's renderer tracing (part of its animation renderer, not rebuilt here): android.os.Trace. */
public final class TraceUtils {
    private TraceUtils() {
    }

    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    public static void endSection(String name) {
        Trace.endSection();
    }
}
