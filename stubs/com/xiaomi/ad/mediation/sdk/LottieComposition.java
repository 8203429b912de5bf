package com.xiaomi.ad.mediation.sdk;

import com.bytedance.adsdk.lottie.d.d.tg;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's animation composition (part of its animation renderer, which is not rebuilt here):
 * its layers and timing, as LayerGroup reads them.
 */
public class LottieComposition {
    public final List<tg> layers = new ArrayList<>();
    public float frameRate = 30f;
    public float startFrame;
    public float durationFrames;

    public List<tg> getLayers() {
        return layers;
    }

    public float i() {
        return frameRate;
    }

    public float j() {
        return startFrame;
    }

    public float b() {
        return durationFrames;
    }
}
