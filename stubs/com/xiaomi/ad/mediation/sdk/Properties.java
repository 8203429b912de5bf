package com.xiaomi.ad.mediation.sdk;

/** Stand-in for the ad SDK's animation property keys (part of its animation renderer, not rebuilt here). */
public final class Properties {
    public static final Object LAYER_PROGRESS = new Object();

    private Properties() {
    }
}
