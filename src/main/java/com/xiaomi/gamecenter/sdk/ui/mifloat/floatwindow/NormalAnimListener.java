/*
 * Sets the float view's status to NORMAL when its animation starts, so the status already reads
 * NORMAL while the view is still moving. The end callback only logs a message after a PatchProxy
 * check, and repeats are ignored.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class NormalAnimListener implements Animation.AnimationListener
{
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public NormalAnimListener(MiFloatView floatView)
    {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        floatView.status = MiFloatView.STATUS.NORMAL;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // When PatchProxy reports the call as supported, the log below is skipped.
        if (PatchProxy.proxy(new Object[]{animation}, this,  changeQuickRedirect, false, 1306, new Class[]{Animation.class}, void.class).isSupported)
        {
            return;
        }
        Logger.i(MiFloatView.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 98));
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

}
