/*
 * Builds and shows a dialog from a layout resource looked up by name and wires its two buttons to
 * a cancel listener and a confirm listener. Touch is turned off on the platform singleton before
 * the dialog is built. Each listener is given this task, so it can reach the stored activity and
 * platform.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.view.Gravity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class ExitDialogTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;
    public final Activity activity;

    public ExitDialogTask(MiCommplatform commplatform, Activity activity) {
        this.commplatform = commplatform;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiCommplatform.getInstance().setTouch(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // The layout and button ids are resolved by resource name through ResourceUtils, not
        // through compiled R constants. The view is inflated with no parent.
        View inflate = LayoutInflater.from(this.activity).inflate(ResourceUtils.getLayoutId(this.activity, HexDecryptUtils.decrypt(new byte[]{}, 43)), null);
        Button button = inflate.findViewById(ResourceUtils.getId(this.activity, HexDecryptUtils.decrypt(new byte[]{}, 135)));
        Button button2 = inflate.findViewById(ResourceUtils.getId(this.activity, Base64DecryptUtils.decrypt(new byte[]{}, 26)));
        AlertDialog create = builder.create();
        // show() comes before setContentView because AlertDialog installs its own window content
        // when it is first shown. A custom view set on the window before that point would be
        // replaced.
        create.show();
        create.getWindow().setContentView(inflate);
        create.getWindow().setGravity(Gravity.CENTER);
        // Neither the back key nor a touch outside the dialog dismisses it, so the user has to
        // press one of the two buttons.
        create.setCancelable(false);
        create.setCanceledOnTouchOutside(false);
        // button2 gets the cancel listener and button gets the confirm listener. Both listeners
        // receive this task.
        button2.setOnClickListener(new CancelClickListener(this));
        button.setOnClickListener(new ConfirmClickListener(this));
    }
}
