package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel in the client's dialogs: the connection-timeout dialog closes; the exit dialog tells the game that the
 * player stays (-18004, cancelled).
 */
public class CancelClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final ExitDialogTask exitTask;

    public CancelClickListener(AntiDialogController controller, AlertDialog dialog) {
        this.dialog = dialog;
        this.exitTask = null;
    }

    public CancelClickListener(ExitDialogTask exitTask) {
        this.dialog = null;
        this.exitTask = exitTask;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (exitTask != null) {
            exitTask.commplatform.finishExit(-18004);
        }
    }
}
