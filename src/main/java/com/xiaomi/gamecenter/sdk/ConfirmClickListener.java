package com.xiaomi.gamecenter.sdk;

import android.view.View;

/** Confirm in the exit dialog: the player leaves the game (10001). */
public class ConfirmClickListener implements View.OnClickListener {
    public final ExitDialogTask exitTask;

    public ConfirmClickListener(ExitDialogTask exitTask) {
        this.exitTask = exitTask;
    }

    @Override
    public void onClick(View v) {
        exitTask.commplatform.finishExit(10001);
    }
}
