/*
 * When run, builds an alert dialog on the stored activity and shows it. The dialog has a title, a
 * message and a single positive button handled by DialogDismissListener. As a Runnable it can be
 * posted to the thread that owns the activity's UI.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ShowDialogRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;

    public final MiCommplatform commplatform;

    public ShowDialogRunnable(MiCommplatform miCommplatform, Activity activity) {
        this.commplatform = miCommplatform;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 216, new Class[0], Void.TYPE).isSupported) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(HexDecryptUtils.decrypt(new byte[]{}, 196));
            builder.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 124));
            // The listener receives this runnable so it can reach activity; no other button is
            // set, so this is the dialog's only action.
            builder.setPositiveButton(HexDecryptUtils.decrypt(new byte[]{}, 208), new DialogDismissListener(this));
            // Each run creates and shows a new dialog; nothing here prevents duplicates when run
            // is called again.
            builder.create().show();
        }
    }
}
