package com.xiaomi.ad.mediation.sdk;

/** Stand-in for the ad SDK's animation value callback (part of its animation renderer, not rebuilt here). */
public interface ValueCallback<T> {
    T getValue();
}
