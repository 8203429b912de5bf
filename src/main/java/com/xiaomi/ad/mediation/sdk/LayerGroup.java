/*
 * Draws a composition layer that owns child layers and passes drawing, bounds, progress,
 * visibility and key-path matching down to them. The constructor builds children from a list of
 * layer models, pairs matte layers with the layer they mask, and links each child to its parent
 * through an id lookup. An optional progressAnimation turns the group's progress into a local
 * value for its children. The order of children decides drawing order and matte pairing.
 */
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.LongSparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bytedance.adsdk.lottie.d.d.tg;
import com.bytedance.adsdk.lottie.v;
import androidx.annotation.FloatRange;

import java.util.ArrayList;
import java.util.List;

public class LayerGroup extends BaseLayer {
    public final List<BaseLayer> children = new ArrayList();
    public final RectF childBounds = new RectF();
    public final RectF clipRect = new RectF();
    public final Paint layerPaint = new Paint();
    public boolean forceClip = true;
    /**
     * Null unless the model has an animatable float value or a LAYER_PROGRESS callback is added;
     * setProgress changes how it computes progress depending on this.
     */
    public BaseKeyframeAnimation<Float, Float> progressAnimation;

    public LayerGroup(v lottieDrawable, tg layer, List<tg> layers, LottieComposition lottieComposition) {
        super(lottieDrawable, layer);

        int i;
        AnimatableFloatValue timeRemapping = layer.m();
        if (timeRemapping != null) {
            this.progressAnimation = timeRemapping.getAnimation();
            addAnimation(this.progressAnimation);
            this.progressAnimation.addUpdateListener(this);
        } else {
            this.progressAnimation = null;
        }
        // Keyed by each child's model h() value so the second loop can find a parent by the b()
        // value.
        LongSparseArray<BaseLayer> arrayMap = new LongSparseArray<>(lottieComposition.getLayers().size());
        BaseLayer pendingMatte = null;
        // Walking the list backwards and inserting at index 0 keeps children in the same order as
        // the models.
        for (int index = layers.size() - 1; index >= 0; index--) {
            tg model = layers.get(index);
            BaseLayer child = BaseLayer.create(this, model, lottieDrawable, lottieComposition);
            if (child != null) {
                arrayMap.put(child.getModel().h(), child);
                if (pendingMatte != null) {
                    // A layer taken as a matte is attached to the layer that asked for it and not
                    // added to children, so it is drawn only through that layer.
                    pendingMatte.setMatteLayer(child);
                    pendingMatte = null;
                } else {
                    this.children.add(0, child);
                    // The next layer becomes the matte of this one.
                    switch (model.v()) {
                        case ADD:
                        case INVERT:
                            pendingMatte = child;
                            break;
                    }
                }
            }
        }
        // Runs after every child exists, since a parent can come anywhere in the list; mattes are
        // in the map too and can get parents.
        for (i = 0; i < arrayMap.size(); i++) {
            BaseLayer child = arrayMap.get(arrayMap.keyAt(i));
            if (child != null) {
                BaseLayer parent = arrayMap.get(child.getModel().b());
                if (parent != null) {
                    child.setParentLayer(parent);
                }
            }
        }
    }

    @Override
    public void setChildrenVisible(boolean visible) {
        super.setChildrenVisible(visible);
        // Propagates to every direct child, which in turn propagates to its own children when it
        // is a group.
        for (BaseLayer childrenVisible : this.children) {
            childrenVisible.setChildrenVisible(visible);
        }
    }

    public void setForceClip(boolean forceClip) {
        this.forceClip = forceClip;
    }

    @Override
    public void drawChildren(Canvas canvas, Matrix matrix, int alpha) {
        boolean useLayer;
        TraceUtils.beginSection(HexDecryptUtils.decrypt(new byte[]{}, 215));
        // The clip rectangle uses the model's q() and x() sizes mapped through the current matrix
        // into canvas space.
        this.clipRect.set(0.0f, 0.0f, layerModel.q(), layerModel.x());
        matrix.mapRect(this.clipRect);
        // An offscreen layer is used only when lottieDrawable.l() is true, there are at least two
        // children and alpha is below 255.
        if (!lottieDrawable.l() || this.children.size() <= 1 || alpha == 255) {
            useLayer = false;
        } else {
            useLayer = true;
        }
        if (useLayer) {
            this.layerPaint.setAlpha(alpha);
            CanvasUtils.saveLayer(canvas, this.clipRect, this.layerPaint);
        } else {
            canvas.save();
        }
        if (useLayer) {
            // With an offscreen layer the group alpha is applied once when the layer is
            // composited, so children draw fully opaque and overlaps do not compound transparency.
            alpha = 255;
        }
        // Drawn from the last child to the first.
        for (int size = this.children.size() - 1; size >= 0; size--) {
            boolean skipClip;
            if (!this.forceClip) {
                String name = layerModel.r();
                skipClip = Base64DecryptUtils.decrypt(new byte[]{}, 132).equals(name);
            } else {
                skipClip = false;
            }
            // When clipping applies, a child is skipped if canvas.clipRect reports an empty clip;
            // an empty rect or the skip case draws without clipping.
            boolean clipRect2 = (skipClip || this.clipRect.isEmpty()) ? true : canvas.clipRect(this.clipRect);
            if (clipRect2) {
                this.children.get(size).draw(canvas, matrix, alpha);
            }
        }
        // One restore balances either save or saveLayer above.
        canvas.restore();
        TraceUtils.endSection(HexDecryptUtils.decrypt(new byte[]{}, 124));
    }

    @Override
    public void getChildBounds(RectF rectF, Matrix matrix, boolean applyParents) {
        super.getChildBounds(rectF, matrix, applyParents);
        for (int size = this.children.size() - 1; size >= 0; size--) {
            // Reset each pass so bounds from one child do not carry into the next union.
            this.childBounds.set(0.0f, 0.0f, 0.0f, 0.0f);
            this.children.get(size).getChildBounds(this.childBounds, boundsMatrix, true);
            rectF.union(this.childBounds);
        }
    }

    @Override
    public <T> void addValueCallback(T property, ValueCallback<T> valueCallback) {
        super.addValueCallback(property, valueCallback);
        if (property == Properties.LAYER_PROGRESS) {
            // A null callback only clears the callback on an existing progressAnimation and keeps
            // the animation.
            if (valueCallback == null) {
                BaseKeyframeAnimation<Float, Float> baseKeyframeAnimation = this.progressAnimation;
                if (baseKeyframeAnimation != null) {
                    baseKeyframeAnimation.setValueCallback((ValueCallback<Float>) null);
                    return;
                }
                return;
            }
            // A non-null callback replaces progressAnimation, so the callback's value drives
            // children's progress from then on.
            this.progressAnimation = new CallbackKeyframeAnimation(valueCallback);
            this.progressAnimation.addUpdateListener(this);
            addAnimation(this.progressAnimation);
        }
    }

    @Override
    public void setProgress(@FloatRange(from = 0.0d, to = 1.0d) float progress) {
        super.setProgress(progress);
        if (this.progressAnimation != null) {
            // Example: a value of 1.0 with f().i() 30, f().j() 0 and w().b() 59.99 gives 30 / 60 =
            // 0.5; the 0.01 keeps the divisor above zero when b() is 0.
            progress = ((this.progressAnimation.getValue().floatValue() * layerModel.f().i()) - layerModel.f().j()) / (lottieDrawable.w().b() + 0.01f);
        }
        if (this.progressAnimation == null) {
            // Without an animation the progress is shifted by d(); for example 0.6 with d() 0.1
            // gives 0.5.
            progress -= layerModel.d();
        }
        // Division by a() is skipped when it is zero, avoiding an infinite result, and when the
        // name matches one decoded string; 0.5 divided by an a() of 2 gives 0.25.
        if (layerModel.a() != 0.0f) {
            String name = layerModel.r();
            if (!HexDecryptUtils.decrypt(new byte[]{}, 65).equals(name)) {
                progress /= layerModel.a();
            }
        }
        for (int size = this.children.size() - 1; size >= 0; size--) {
            this.children.get(size).setProgress(progress);
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> list, KeyPath keyPath2) {
        // Each child matches the key path in list order and adds its matches to the shared list.
        for (int i = 0; i < this.children.size(); i++) {
            this.children.get(i).matchKeyPath(keyPath, depth, list, keyPath2);
        }
    }
}
