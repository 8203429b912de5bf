package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.bytedance.adsdk.lottie.d.d.tg;
import com.bytedance.adsdk.lottie.v;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's animation layer base (part of its animation renderer, which is not rebuilt here):
 * a layer that draws its children while visible and draws nothing of its own.
 */
public class BaseLayer implements BaseKeyframeAnimation.AnimationListener {
    public final v lottieDrawable;
    public final tg layerModel;
    public final Matrix boundsMatrix = new Matrix();
    public final List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>();
    public BaseLayer matteLayer;
    public BaseLayer parentLayer;
    public boolean visible = true;

    public BaseLayer(v lottieDrawable, tg layerModel) {
        this.lottieDrawable = lottieDrawable;
        this.layerModel = layerModel;
    }

    public static BaseLayer create(LayerGroup parent, tg model, v drawable, LottieComposition composition) {
        return new BaseLayer(drawable, model);
    }

    public tg getModel() {
        return layerModel;
    }

    public void setMatteLayer(BaseLayer matteLayer) {
        this.matteLayer = matteLayer;
    }

    public void setParentLayer(BaseLayer parentLayer) {
        this.parentLayer = parentLayer;
    }

    public void addAnimation(BaseKeyframeAnimation<?, ?> animation) {
        if (animation != null) {
            animations.add(animation);
        }
    }

    public void draw(Canvas canvas, Matrix parentMatrix, int alpha) {
        if (visible) {
            drawChildren(canvas, parentMatrix, alpha);
        }
    }

    public void drawChildren(Canvas canvas, Matrix matrix, int alpha) {
    }

    public void setChildrenVisible(boolean visible) {
        this.visible = visible;
    }

    public void getChildBounds(RectF rect, Matrix parentMatrix, boolean applyParents) {
        rect.set(0f, 0f, 0f, 0f);
        boundsMatrix.set(parentMatrix);
    }

    public <T> void addValueCallback(T property, ValueCallback<T> valueCallback) {
    }

    public void setProgress(float progress) {
    }

    public void matchKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }

    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    }

    @Override
    public void onValueChanged() {
    }
}
