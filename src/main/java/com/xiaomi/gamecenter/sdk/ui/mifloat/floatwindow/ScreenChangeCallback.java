package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.res.Configuration;

/** What the ball's layer tells its manager (ScreenChangeHandler) about the screen. */
public interface ScreenChangeCallback {
    void onScreenHeightChanged(int height);

    void onConfigurationChanged(Configuration newConfig);

    void onWindowSizeChanged(int measuredWidth);
}
