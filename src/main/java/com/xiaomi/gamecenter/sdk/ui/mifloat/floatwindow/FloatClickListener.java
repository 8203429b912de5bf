/*
 * Passes taps on the float view to its float listener as onFloatClick, logging the listener first.
 * A tap is dropped while the view is animating, when its status is NOTHING_CAN_DO, or when no
 * float listener is set.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class FloatClickListener implements View.OnClickListener
{

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public FloatClickListener(MiFloatView floatView)
    {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View view)
    {

        if (PatchProxy.proxy(new Object[]{view}, this,  changeQuickRedirect, false, 1309, new Class[]{View.class}, void.class).isSupported)
        {
            return;
        }
        Logger.d(MiFloatView.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 161) + MiFloatView.getFloatListener(floatView));
        // Animation listeners such as DisableAnimListener set this flag, so a tap during a
        // transition does nothing.
        if (MiFloatView.isAnimating(floatView))
        {
            return;
        }
        if (floatView.status != MiFloatView.STATUS.NOTHING_CAN_DO && MiFloatView.getFloatListener(floatView) != null)
        {
            MiFloatView.getFloatListener(floatView).onFloatClick();
        }
    }
}
