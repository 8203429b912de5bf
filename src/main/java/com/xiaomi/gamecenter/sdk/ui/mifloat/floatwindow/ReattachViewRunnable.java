/*
 * Takes the float layout out of the manager's container and adds it back sized to the full screen.
 * It then reapplies the manager's saved float state to the layout and restarts message 1008 on the
 * handler with a 500 ms delay.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ReattachViewRunnable implements Runnable
{

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public ReattachViewRunnable(MiFloatManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void run()
    {
        if (PatchProxy.proxy(new Object[0], this,  changeQuickRedirect, false, 1241, new Class[0], void.class).isSupported)
        {
            return;
        }
        // Removing and re-adding puts the layout last among the container's children, so it is
        // drawn above the others.
        MiFloatManager.getContainer(manager).removeView(MiFloatManager.getFloatLayout(manager));
        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(manager.screenSize.width, manager.screenSize.height);
        // A parent that remains after the removal means the layout sits in some other view group;
        // this is only logged, and addView below still runs.
        if (MiFloatManager.getFloatLayout(manager).getParent() != null)
        {
            Logger.e(MiFloatManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 1));
        }
        MiFloatManager.getContainer(manager).addView(MiFloatManager.getFloatLayout(manager), viewParams);
        MiFloatManager.getFloatLayout(manager).applyState(MiFloatManager.getFloatState(manager));
        // Removing before sending leaves at most one pending 1008, so repeated runs push the delay
        // back instead of stacking messages.
        MiFloatManager.getHandler(manager).removeMessages(1008);
        MiFloatManager.getHandler(manager).sendEmptyMessageDelayed(1008, 500L);
    }
}
