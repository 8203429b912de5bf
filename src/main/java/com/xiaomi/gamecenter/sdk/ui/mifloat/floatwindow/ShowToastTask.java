/*
 * Shows a long toast with a fixed message using the manager's context. As a Runnable it can be
 * posted by callers, and the PatchProxy check can replace its body.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 悬浮窗显示吐司
 */
public class ShowToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;

    public ShowToastTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Toast.makeText(MiFloatManager.getContext(manager), Base64DecryptUtils.decrypt(new byte[]{}, 231), Toast.LENGTH_LONG).show();
    }
}
