package com.xiaomi.ad.mediation.sdk;

/** Stand-in for the mediation SDK's frame-rate constants (outside code that can't be had here). */
public final class FrameRates {
    public static int WINDOW_SECONDS = 1;
    public static int DEFAULT_RATE = 60;

    private FrameRates() {
    }
}
