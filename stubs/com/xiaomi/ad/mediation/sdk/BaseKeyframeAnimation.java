package com.xiaomi.ad.mediation.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's keyframe animation (part of its animation renderer, which is not rebuilt here):
 * a value, an optional callback that replaces it, and update listeners.
 */
public class BaseKeyframeAnimation<K, A> {
    public interface AnimationListener {
        void onValueChanged();
    }

    public final List<AnimationListener> listeners = new ArrayList<>();
    public A value;
    public ValueCallback<A> valueCallback;

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public A getValue() {
        return valueCallback != null ? valueCallback.getValue() : value;
    }

    public void setValueCallback(ValueCallback<A> valueCallback) {
        this.valueCallback = valueCallback;
    }
}
