package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

/**
 * Tells when the soft keyboard shows over a window and when it goes (Android bug 5497: a full-screen window isn't
 * resized for it). After each layout it reads the keyboard's height: the window's insets say it from Android 11 on;
 * before, the part of the window hidden below its visible part, when that is more than a quarter of the window.
 */
public class AndroidBug54971Workaround implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface SoftKeyboardCallback {
        void onSoftKeyboardShow(int softKeyboardHeight);

        void onSoftKeyboardHide(int softKeyboardHeight);
    }

    private final View root;
    private final SoftKeyboardCallback callback;
    private int keyboardHeight;

    private AndroidBug54971Workaround(View root, SoftKeyboardCallback callback) {
        this.root = root;
        this.callback = callback;
    }

    /** Watches the window of the root view until remove(). */
    public static AndroidBug54971Workaround assist(View root, SoftKeyboardCallback callback) {
        AndroidBug54971Workaround workaround = new AndroidBug54971Workaround(root, callback);
        root.getViewTreeObserver().addOnGlobalLayoutListener(workaround);
        return workaround;
    }

    public void remove() {
        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    private int keyboardHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsets insets = root.getRootWindowInsets();
            return insets == null || !insets.isVisible(WindowInsets.Type.ime()) ? 0
                    : insets.getInsets(WindowInsets.Type.ime()).bottom;
        }
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int covered = root.getHeight() - visible.bottom;
        return covered > root.getHeight() / 4 ? covered : 0;
    }

    @Override
    public void onGlobalLayout() {
        int height = keyboardHeight();
        if (height > 0 && height != keyboardHeight) {
            keyboardHeight = height;
            callback.onSoftKeyboardShow(height);
        } else if (height == 0 && keyboardHeight > 0) {
            int last = keyboardHeight;
            keyboardHeight = 0;
            callback.onSoftKeyboardHide(last);
        }
    }
}
