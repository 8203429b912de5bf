/*
 * Hands a real-name check's outcome to a waiting thread: the boolean goes into slot 0 of the
 * shared array before the latch is counted down, so the waiter reads it once await returns.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import java.util.concurrent.CountDownLatch;

/** The real-name check's answer for IdVerifyAntiListener: stored, then its latch is released. */
public class VerifyIdCallback implements VerifyID.Callback {
    public final IdVerifyAntiListener owner;
    public final boolean[] result;
    public final CountDownLatch latch;

    public VerifyIdCallback(IdVerifyAntiListener owner, boolean[] result, CountDownLatch latch) {
        this.owner = owner;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void onResult(boolean verified) {
        result[0] = verified;
        latch.countDown();
    }
}
