package com.xiaomi.ad.mediation.sdk;

/** Stand-in for the ad SDK's animation key path (part of its animation renderer, not rebuilt here). */
public class KeyPath {
}
