package com.bytedance.adsdk.lottie;

import com.xiaomi.ad.mediation.sdk.LottieComposition;

/**
 * Stand-in for the ad SDK's animation drawable (part of its animation renderer, which is not rebuilt here):
 * only what LayerGroup reads.
 */
public class v {
    public boolean applyOpacityToLayers;
    public LottieComposition composition;

    /** Whether a group's opacity is applied to the group as a whole. */
    public boolean l() {
        return applyOpacityToLayers;
    }

    /** The composition being drawn. */
    public LottieComposition w() {
        return composition;
    }
}
