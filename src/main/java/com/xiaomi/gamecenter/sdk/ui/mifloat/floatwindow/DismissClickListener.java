package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import ad.sdk.common.util.view.ViewRemover;

/** The hide dialog is cancelled: it and its veil go, and the ball stays, back to normal. */
public class DismissClickListener implements View.OnClickListener {
    public final InitViewRunnable owner;
    public final View modalView;

    public DismissClickListener(InitViewRunnable owner, View modalView) {
        this.owner = owner;
        this.modalView = modalView;
    }

    @Override
    public void onClick(View view) {
        MiFloatManager manager = owner.manager;
        ViewRemover.removeFromParent(modalView);
        ViewRemover.removeFromParent(MiFloatManager.getDialogView(manager));
        MiFloatManager.resetFloatState(manager);
        MiFloatManager.getHandler(manager).sendEmptyMessage(1003);
    }
}
