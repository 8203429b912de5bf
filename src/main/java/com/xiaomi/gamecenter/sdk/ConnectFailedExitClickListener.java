package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import app.util.AppUtils;

/** Exit in the connect-failed dialog: the dialog closes, the game's Activity finishes and its process ends. */
public class ConnectFailedExitClickListener implements View.OnClickListener {
    public final Activity activity;
    public final AlertDialog dialog;

    public ConnectFailedExitClickListener(AntiDialogController controller, Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AppUtils.exitApplication(activity);
    }
}
