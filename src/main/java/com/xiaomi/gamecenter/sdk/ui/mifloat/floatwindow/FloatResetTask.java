/*
 * Removes the overlay and menu views, clears the manager's menu reference and showing flag,
 * optionally resets the float state, and refreshes the floating ball if it is still showing. Any
 * exception is logged with its stack trace instead of propagating out of run.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import ad.sdk.common.util.view.ViewRemover;

/**
 * 浮标重置任务
 */
public class FloatResetTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;
    public final boolean resetFloat;

    public FloatResetTask(MiFloatManager manager, boolean resetFloat) {
        this.manager = manager;
        this.resetFloat = resetFloat;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            ViewRemover.removeView(MiFloatManager.getOverlayView(manager));
            ViewRemover.removeView(MiFloatManager.getMenuView(manager));
            // The reference is cleared only after removal, so removeView still receives the old
            // menu view.
            MiFloatManager.setMenuView(manager, null);
            MiFloatManager.setMenuShowing(manager, false);
            // resetFloat, fixed at construction, decides whether the float state is reset along
            // with the menu.
            if (resetFloat) {
                MiFloatManager.resetFloatState(manager);
            }
            if (MiFloatManager.isFloatShowing(manager)) {
                MiFloatManager.mFloatView.refresh();
            }
        } catch (Exception e) {
            Logger.e(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 223) + Logger.getStackTraceString(e));
        }
    }
}
