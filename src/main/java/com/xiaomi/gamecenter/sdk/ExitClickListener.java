package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

/** Exit in the connection-timeout dialog: the dialog closes and the game's process ends. */
public class ExitClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public ExitClickListener(AntiDialogController controller, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
