/*
 * Follows a hide animation toward the right edge. The float view is marked RIGHT_HIDE when the
 * animation starts. When it ends, and only if the icon view is visible, the icon image is replaced
 * by a drawable resource found by name, and then a message is logged.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.view.animation.Animation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class RightHideAnimListener implements Animation.AnimationListener
{
    public final MiFloatView floatView;
    public static ChangeQuickRedirect changeQuickRedirect;

    public RightHideAnimListener(MiFloatView floatView)
    {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        floatView.status = MiFloatView.STATUS.RIGHT_HIDE;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {

        if (PatchProxy.proxy(new Object[]{animation}, this,  changeQuickRedirect, false, 1305, new Class[]{Animation.class}, void.class).isSupported)
        {
            return;
        }
        // An icon that is invisible or gone keeps its current image, so the swap happens only when
        // the icon can be seen.
        if (MiFloatView.getIconView(floatView).getVisibility() == View.VISIBLE)
        {

            // The drawable id is resolved by name against the float view's own context.
            int rightAnimResId = ResourceUtils.getDrawableId(floatView.getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 151));
            MiFloatView.getIconView(floatView).setImageResource(rightAnimResId);
        }
        Logger.d(MiFloatView.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 219));
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

}
