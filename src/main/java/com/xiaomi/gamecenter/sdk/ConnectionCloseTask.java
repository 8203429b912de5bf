/*
 * Closes the shared SDK connection as a runnable task and logs a message before and after the
 * close. The close runs while holding MiCommplatform.serviceLock, so it cannot interleave with
 * other code that synchronizes on the same lock.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ConnectionCloseTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;

    public ConnectionCloseTask(MiCommplatform commplatform) {
        this.commplatform = commplatform;
    }

    @Override
    public void run() {
        // When the patch proxy reports this call as handled, run returns at once and the
        // connection is left open.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (MiCommplatform.serviceLock) {
            String str = MiCommplatform.TAG;
            Logger.e(str, HexDecryptUtils.decrypt(new byte[]{}, 232));
            SDKConnection.getInstance().close();
            Logger.e(str, Base64DecryptUtils.decrypt(new byte[]{}, 195));
        }
    }
}
