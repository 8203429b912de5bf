/*
 * Writes one debug log line through Log.d when the init process finishes, and does nothing when
 * the splash ends.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

public class InitLogListener implements OnInitProcessListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiOauthProvider provider;

    public InitLogListener(MiOauthProvider miOauthProvider) {
        this.provider = miOauthProvider;
    }

    @Override
    public void finishInitProcess(List<String> list, int i) {
        // The log call runs only when PatchProxy.proxy reports that no replacement is supported;
        // both the tag and the message come from decrypt calls.
        if (!PatchProxy.proxy(new Object[]{list, new Integer(i)}, this, changeQuickRedirect, false, 240, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            Log.d(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 56), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 167));
        }
    }

    @Override
    public void onMiSplashEnd() {
    }
}
