package com.xiaomi.ad.mediation.sdk;

/** Stand-in for the ad SDK's callback-driven animation (part of its animation renderer, not rebuilt here). */
public class CallbackKeyframeAnimation<A> extends BaseKeyframeAnimation<A, A> {
    public CallbackKeyframeAnimation(ValueCallback<A> valueCallback) {
        setValueCallback(valueCallback);
    }
}
