package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.FrameLayout;

/**
 * The ball's layer in the Activity's content view, as large as the screen: it tells ScreenChangeHandler when the
 * screen turns or the layer's size changes. It is never drawn and takes no touches; it is laid out only while the
 * ball shows.
 */
public class MiFloatLayout extends FrameLayout {
    private final ScreenChangeCallback callback;

    public MiFloatLayout(Context context, ScreenChangeCallback callback) {
        super(context);
        this.callback = callback;
    }

    public void applyState(boolean floatShowing) {
        setVisibility(floatShowing ? INVISIBLE : GONE);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        callback.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldw > 0 && w != oldw) {
            callback.onWindowSizeChanged(w);
        }
        if (oldh > 0 && h != oldh) {
            callback.onScreenHeightChanged(h);
        }
    }
}
