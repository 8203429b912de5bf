/*
 * Static pass-throughs to the AnalyticsCore singleton for named events, events with parameters,
 * and two forms of payment report, plus a guarded native start-up call. The private constructor
 * keeps the class from being instantiated.
 */
package com.midavio;

import app.core.util.AnalyticsCore;

import java.util.HashMap;

public final class StatsFacade {

    private StatsFacade() {
    }

    /**
     * Needs a loaded native library to bind it; if it is unbound, the call throws
     * UnsatisfiedLinkError.
     */
    public static native void EqpmETNwWQfvfceDTgs();

    /** Tells the game engine that the stats bridge is up (its native); as NativeReporter does, a failure is printed. */
    public static void initialize() {
        try {
            EqpmETNwWQfvfceDTgs();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void logEvent(String eventName, String eventDetail) {
        AnalyticsCore.getInstance().event(eventName, eventDetail);
    }

    public static void logPay(double amount, double taxRate, int quantity) {
        AnalyticsCore.getInstance().pay(amount, taxRate, quantity);
    }

    public static void logEventParams(String eventName, HashMap<String, String> params) {
        AnalyticsCore.getInstance().event(eventName, params);
    }

    public static void logPayDetailed(double amount, String orderId, int quantity, double extra, int method) {
        AnalyticsCore.getInstance().pay(amount, orderId, quantity, extra, method);
    }
}
