package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

/** What the ball's view tells its manager (FloatEventHandler). */
public interface FloatWindowCallback {
    /** A drag starts: the ball is back to normal, its menu and timers gone. */
    void restoreFloat();

    /** The ball was dropped here. */
    void savePosition(int x, int y);

    /** The ball half in an edge was clicked: it comes out. */
    void onEdgeRestore();

    void onClickFloat();

    /** The ball was dropped: it may be hidden if it lies on the hide zone. */
    void onHideToEdge();

    /** The ball was left alone: it goes half into the nearest edge after a while. */
    void scheduleAutoHide();
}
