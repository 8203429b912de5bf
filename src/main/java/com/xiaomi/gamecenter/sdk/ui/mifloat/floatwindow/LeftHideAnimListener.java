/*
 * Follows a hide animation toward the left edge. The float view's status becomes LEFT_HIDE as soon
 * as the animation starts, not when it ends. The end callback only logs a message, and repeats are
 * ignored.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class LeftHideAnimListener implements Animation.AnimationListener
{
    public final MiFloatView floatView;
    public static ChangeQuickRedirect changeQuickRedirect;

    public LeftHideAnimListener(MiFloatView floatView)
    {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        // This start callback makes no PatchProxy check, unlike the end callback below.
        floatView.status = MiFloatView.STATUS.LEFT_HIDE;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {

        // A supported PatchProxy result takes over the call and skips the log.
        if (PatchProxy.proxy(new Object[]{animation}, this,  changeQuickRedirect, false, 1314, new Class[]{Animation.class}, void.class).isSupported)
        {
            return;
        }
        Logger.d(MiFloatView.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 219));
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

}
