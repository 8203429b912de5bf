/*
 * Holds a rectangle as plain public int fields: its width, its height and the x and y of its
 * position. Its toString joins the four values with label strings and a closing brace.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class FloatBounds
{
    public static ChangeQuickRedirect changeQuickRedirect;
    public int width;
    public int height;
    public int x;
    public int y;

    @Override
    public String toString()
    {

        // When PatchProxy reports the call as supported, its result object is cast to String and
        // returned in place of the built text.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,  changeQuickRedirect, false, 1200, new Class[0], java.lang.String.class);
        if (proxy.isSupported)
        {
            return (java.lang.String) proxy.result;
        }

        return Base64DecryptUtils.decrypt(new byte[]{}, 245) + width + HexDecryptUtils.decrypt(new byte[]{}, 206) + height + Base64DecryptUtils.decrypt(new byte[]{}, 203) + x + HexDecryptUtils.decrypt(new byte[]{}, 172) + y + '}';
    }
}
