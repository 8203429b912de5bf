/*
 * Shows a short toast using the context of the SdkInitTask that created it. SdkInitTask posts this
 * task to MiCommplatform.MainHandler when initialization returns code 1549.
 */
package com.xiaomi.gamecenter.sdk;

import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ErrorToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkInitTask owner;

    public ErrorToastTask(SdkInitTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The text is a string decoded at run time. The toast uses the owner's stored context, not
        // an activity held here.
        Toast.makeText(this.owner.context, Base64DecryptUtils.decrypt(new byte[]{}, 67), Toast.LENGTH_SHORT).show();
    }
}
