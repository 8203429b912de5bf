/*
 * Handles the positive button of the dialog built by ShowDialogRunnable. It calls
 * FloatCompatUtils.launch on that runnable's activity, then closes the dialog.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.DialogInterface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatCompatUtils;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept only to reach the activity the dialog was shown on.
     */
    public final ShowDialogRunnable owner;

    public DialogDismissListener(ShowDialogRunnable showDialogRunnable) {
        this.owner = showDialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 217, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // launch runs before dismiss, so if it throws, the dialog stays open.
            FloatCompatUtils.launch(this.owner.activity, Base64DecryptUtils.decrypt(new byte[]{}, 21), "");
            dialog.dismiss();
        }
    }
}
