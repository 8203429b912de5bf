package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.MotionEvent;
import android.view.View;

/** The veil behind the hide dialog takes every touch: the game waits for the answer. */
public class ModalTouchListener implements View.OnTouchListener {
    public final InitViewRunnable owner;

    public ModalTouchListener(InitViewRunnable owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
