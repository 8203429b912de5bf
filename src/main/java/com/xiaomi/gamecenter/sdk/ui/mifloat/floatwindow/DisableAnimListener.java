/*
 * Runs the float view through a disable animation. At the start, the view is flagged as animating,
 * given the DISABLE status, and made neither enabled nor clickable. At the end, the view is
 * enabled again, the animating flag is cleared, the status returns to NORMAL, the float listener
 * gets onFloatEnabled, and the background is set to transparent. FloatClickListener checks the
 * same animating flag, so taps are ignored for the whole animation.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.Color;
import android.view.animation.Animation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class DisableAnimListener implements Animation.AnimationListener
{

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public DisableAnimListener(MiFloatView floatView)
    {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {

        // When PatchProxy reports the call as supported, that call handles it and the body below
        // is skipped.
        if (PatchProxy.proxy(new Object[]{animation}, this,  changeQuickRedirect, false, 1311, new Class[]{Animation.class}, void.class).isSupported)
        {
            return;
        }
        Logger.i(MiFloatView.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 164));
        MiFloatView.setAnimating(floatView, true);
        floatView.status = MiFloatView.STATUS.DISABLE;
        // Turning off both enabled and clickable stops the view reacting to input until
        // onAnimationEnd runs.
        floatView.setEnabled(false);
        floatView.setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {

        if (PatchProxy.proxy(new Object[]{animation}, this,  changeQuickRedirect, false, 1312, new Class[]{Animation.class}, void.class).isSupported)
        {
            return;
        }
        Logger.i(MiFloatView.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 247));
        floatView.setEnabled(true);
        MiFloatView.setAnimating(floatView, false);
        floatView.status = MiFloatView.STATUS.NORMAL;
        // The float listener is called here with no null test, so one must already be set on the
        // view.
        MiFloatView.getFloatListener(floatView).onFloatEnabled();
        floatView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

}
