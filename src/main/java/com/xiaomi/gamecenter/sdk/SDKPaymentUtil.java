package com.xiaomi.gamecenter.sdk;

/** The client's payment in progress: one at a time; its result goes to the game's listener. */
public final class SDKPaymentUtil {
    private static boolean paying;

    private SDKPaymentUtil() {
    }

    /** Marks a payment as started; false when one is already in progress. */
    static synchronized boolean startPayment() {
        if (paying) {
            return false;
        }
        paying = true;
        return true;
    }

    public static synchronized void finishPayment() {
        paying = false;
    }

    public static void notifyPayResult(int code, OnPayProcessListener listener) {
        listener.finishPayProcess(code);
    }
}
