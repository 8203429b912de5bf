package app.sdk.core.client.ad.pay;

/** A payment held back until the real-name check allows it. */
public interface PayOrder {
    void process();
}
