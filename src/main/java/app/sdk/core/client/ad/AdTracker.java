package app.sdk.core.client.ad;

import app.sdk.core.client.ad.pay.PayOrder;

/** The payment waiting for the real-name check (RealNameVerifier runs it once the player is an adult), or null. */
public final class AdTracker {
    public static PayOrder pendingOrder;

    private AdTracker() {
    }
}
