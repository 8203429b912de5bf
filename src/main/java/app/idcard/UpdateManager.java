package app.idcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.yx.xjmdmx.mi.R;

import app.lifecycle.hook.ContextProvider;

/**
 * The age (anti-addiction) dialogs: the age tip shown at start, whose button closes the dialogs and, a second
 * later, shows the notice of the play-time limit (DismissClickListener, DismissRunnable).
 */
public class UpdateManager {
    private static UpdateManager instance;
    private AlertDialog alertDialog;
    private Dialog dialog;
    private boolean cancelable;

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public static AlertDialog getAlertDialog(UpdateManager manager) {
        return manager.alertDialog;
    }

    public static Dialog getDialog(UpdateManager manager) {
        return manager.dialog;
    }

    /** Whether Back and a touch outside close the dialogs. */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** Shows the age tip over the given Activity, or over the current one. */
    public void initAge(Context context) throws InterruptedException {
        Activity activity = context instanceof Activity ? (Activity) context : ContextProvider.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        String title = activity.getString(R.string.age_tip_title);
        alertDialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(R.string.age_tip)
                .setCancelable(cancelable).setPositiveButton(android.R.string.ok, null).show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DismissClickListener(this, activity, title));
        resizeDialog();
    }

    /** Shows the notice of the play-time limit (the limit in minutes is also in the message). */
    public static void showNotice(UpdateManager manager, Context context, String message, String title, int minutes) {
        manager.dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(manager.cancelable).setPositiveButton(android.R.string.ok, null).show();
        manager.resizeDialog();
    }

    /** Closes the age dialogs. */
    public void dismissDialogs() {
        for (Dialog d : new Dialog[]{alertDialog, dialog}) {
            if (d != null && d.isShowing()) {
                d.dismiss();
            }
        }
    }

    /** Sets the shown dialogs to 80 % of the screen's smaller side. */
    public void resizeDialog() {
        for (Dialog d : new Dialog[]{alertDialog, dialog}) {
            if (d != null && d.isShowing()) {
                DisplayMetrics dm = d.getContext().getResources().getDisplayMetrics();
                d.getWindow().setLayout(Math.min(dm.widthPixels, dm.heightPixels) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
