/*
 * Answers AntiStateCallback.isIdVerified by starting VerifyID.verify and blocking the calling
 * thread until its callback releases a latch. The result comes back through a one-element array
 * and a CountDownLatch of count 1. Both are shared with VerifyIdCallback.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.AppAntiStateChangeListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import java.util.concurrent.CountDownLatch;

public class IdVerifyAntiListener implements AppAntiStateChangeListener.AntiStateCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;

    public IdVerifyAntiListener(MiCommplatform commplatform) {
        this.commplatform = commplatform;
    }

    @Override
    public boolean isIdVerified() {
        // When the patch proxy handles the call, its boxed result is returned instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 194, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The answer stays false unless VerifyIdCallback writes element zero before the latch
        // opens.
        final boolean[] verified = {false};
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        VerifyID.verify(MiCommplatform.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 93), 404, new VerifyIdCallback(this, verified, countDownLatch));
        // Blocks until the verification callback reports its result
        try {
            // The wait has no timeout, so this call returns only after the latch is counted down
            // or the thread is interrupted. An interrupt returns whatever verified[0] holds at
            // that moment.
            countDownLatch.await();
        } catch (InterruptedException unused) {
        }
        return verified[0];
    }
}
