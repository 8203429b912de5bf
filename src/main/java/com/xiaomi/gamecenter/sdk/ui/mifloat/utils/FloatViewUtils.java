package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.view.View;
import android.view.ViewGroup;

/** Takes the ball's views off the screen. */
public final class FloatViewUtils {
    private FloatViewUtils() {
    }

    /** Removes the view from its parent, if it has one. */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The same as removeFromParent (callers use both names). */
    public static void removeView(View view) {
        removeFromParent(view);
    }
}
