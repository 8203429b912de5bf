package com.xiaomi.ad.mediation.sdk;

/** Stand-in for the ad SDK's animatable float (part of its animation renderer, not rebuilt here). */
public class AnimatableFloatValue {
    public final BaseKeyframeAnimation<Float, Float> animation = new BaseKeyframeAnimation<>();

    public BaseKeyframeAnimation<Float, Float> getAnimation() {
        return animation;
    }
}
