/*
 * Attaches the MiFloatManager singleton from getInstance() to the context of the manager passed
 * in, then calls show on it. Catching Throwable means even Errors from attach or show are logged
 * rather than thrown out of run. A failing attach also skips show.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 显示悬浮窗的任务
 */
public class FloatStartTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;

    public FloatStartTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            MiFloatManager.getInstance().attach(MiFloatManager.getContext(manager));
            MiFloatManager.getInstance().show();
        } catch (Throwable e) {
            Logger.e(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 19) + Logger.getStackTraceString(e));
        }
    }
}
