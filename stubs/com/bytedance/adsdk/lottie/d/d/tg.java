/*
 * Plain holder of public layer fields, defaulting to parent -1, no matte and time stretch 1; each
 * one-letter getter returns one field unchanged.
 */
package com.bytedance.adsdk.lottie.d.d;

import com.xiaomi.ad.mediation.sdk.AnimatableFloatValue;
import com.xiaomi.ad.mediation.sdk.LottieComposition;

/**
 * Stand-in for the ad SDK's animation layer model (part of its animation renderer, which is not rebuilt here):
 * only what LayerGroup reads.
 */
public class tg {
    public enum MatteType { NONE, ADD, INVERT }

    public AnimatableFloatValue timeRemapping;
    public long id;
    public long parentId = -1;
    public MatteType matteType = MatteType.NONE;
    public float width;
    public float height;
    public String name;
    public LottieComposition composition;
    public float startProgress;
    public float timeStretch = 1f;

    public AnimatableFloatValue m() {
        return timeRemapping;
    }

    public long h() {
        return id;
    }

    public long b() {
        return parentId;
    }

    public MatteType v() {
        return matteType;
    }

    public float q() {
        return width;
    }

    public float x() {
        return height;
    }

    public String r() {
        return name;
    }

    public LottieComposition f() {
        return composition;
    }

    public float d() {
        return startProgress;
    }

    public float a() {
        return timeStretch;
    }
}
