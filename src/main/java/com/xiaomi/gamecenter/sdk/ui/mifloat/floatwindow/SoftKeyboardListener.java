/*
 * Passes soft keyboard show and hide events, with the keyboard height, from the
 * AndroidBug54971Workaround callback to the float view's keyboard listener. Each event is logged
 * with its height first. It is dropped when no keyboard listener is set. Both methods first ask
 * PatchProxy and return early when it reports the call as supported.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

public class SoftKeyboardListener implements AndroidBug54971Workaround.SoftKeyboardCallback
{

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public SoftKeyboardListener(MiFloatView floatView)
    {
        this.floatView = floatView;
    }

    @Override
    public void onSoftKeyboardShow(int softKeyboardHeight)
    {

        // The int height is boxed into the argument array, and its type is given as int.class for
        // the PatchProxy check.
        if (PatchProxy.proxy(new Object[]{softKeyboardHeight}, this,  changeQuickRedirect, false, 1303, new Class[]{int.class}, void.class).isSupported)
        {
            return;
        }
        Logger.d(MiFloatView.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 29) + softKeyboardHeight);
        // With no keyboard listener set, the show event is logged and then ignored.
        if (MiFloatView.getKeyboardListener(floatView) != null)
        {
            MiFloatView.getKeyboardListener(floatView).onSoftKeyboardShow(softKeyboardHeight);
        }
    }

    @Override
    public void onSoftKeyboardHide(int softKeyboardHeight)
    {

        if (PatchProxy.proxy(new Object[]{softKeyboardHeight}, this,  changeQuickRedirect, false, 1304, new Class[]{int.class}, void.class).isSupported)
        {
            return;
        }
        Logger.d(MiFloatView.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 138) + softKeyboardHeight);
        // The hide event follows the same rule: with no keyboard listener it is only logged.
        if (MiFloatView.getKeyboardListener(floatView) != null)
        {
            MiFloatView.getKeyboardListener(floatView).onSoftKeyboardHide(softKeyboardHeight);
        }
    }
}
