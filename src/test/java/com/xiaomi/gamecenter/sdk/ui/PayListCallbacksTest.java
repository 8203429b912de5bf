/*
 * Drives the pay and real-name callbacks against PayListActivity instances built by Robolectric
 * and checks the result code each leaves on the screen. For PayListRealNameCallback, it checks the
 * single code passed to the PayResultCallback2 listener.
 */
package com.xiaomi.gamecenter.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xiaomi.gamecenter.sdk.PayResultCallback2;
import com.xiaomi.gamecenter.sdk.entry.CallModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The client's callbacks of the billing and real-name screens, reporting to the pay-list screen's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayListCallbacksTest {
    /**
     * The callKey extra names the call that CallModel.remove is later asked about.
     */
    private static PayListActivity payList(String callKey) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayListActivity.class).putExtra("callKey", callKey);
        return Robolectric.buildActivity(PayListActivity.class, intent).setup().get();
    }

    @Test
    public void payResultsTheLimitNoticeAndTheRealNameCheckReachThePayListWithTheirCodes() {
        PayListActivity screen = payList("k1");
        new PayResultTrackingCallback(screen).onSuccess("{}");
        // A successful pay result records 0, while the alternative callback's error passes its own
        // code 185 through.
        assertEquals(Integer.valueOf(0), screen.resultCode);
        new AltPayResultTrackingCallback(screen).onError(185, "cancelled");
        assertEquals(Integer.valueOf(185), screen.resultCode);
        new PayLimitNoticeListener(new PayListActivity.PayListListener(screen), "x").onCancel();
        // Cancelling the limit notice records 3106 through the screen's PayListListener.
        assertEquals(Integer.valueOf(3106), screen.resultCode);
        new RealNameVerifyCallback(screen).onFailure();
        // A failed real-name check records -1001; a successful one, after the reset, leaves null
        // untouched.
        assertEquals(Integer.valueOf(-1001), screen.resultCode);
        screen.resultCode = null;
        new RealNameVerifyCallback(screen).onSuccess();
        assertNull(screen.resultCode);
        new PayListRealNameFinisher(screen).onSuccess();
        // PayListRealNameFinisher's success still records -1001, and it also finishes the screen.
        assertEquals(Integer.valueOf(-1001), screen.resultCode);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRealNameCallbackEndsTheCallAndHandsItsCodeToThePayCallbackAsOneResult() {
        List<Integer> results = new ArrayList<>();
        PayListActivity paid = payList("k2");
        // The last argument is the code handed on; 0 here is the success case.
        new PayListRealNameCallback(paid, new PayResultCallback2("p", paid, results::add), 0).onSuccess();
        PayListActivity failed = payList("k3");
        new PayListRealNameCallback(failed, new PayResultCallback2("p", failed, results::add), 606).onFailure();
        // The failure built with 606 reaches the listener as -18005, and each callback yields
        // exactly one result.
        assertEquals(List.of(0, -18005), results);
        // After the successful call ends, CallModel holds nothing under k2.
        assertNull(CallModel.remove("k2"));
        assertTrue(failed.isFinishing());
    }
}
