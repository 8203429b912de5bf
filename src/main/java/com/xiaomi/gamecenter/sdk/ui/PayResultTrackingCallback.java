/*
 * Forwards a payment result to PayListActivity after recording a numbered tracking event. It
 * follows the same steps as AltPayResultTrackingCallback but with event numbers 3083 to 3085 and
 * its own patch indexes.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

/**
 * 支付结果打点回调
 */

public class PayResultTrackingCallback implements PayResultCallback {
    public final PayListActivity activity;

    public PayResultTrackingCallback(PayListActivity activity) {
        this.activity = activity;
    }
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onSuccess(String str) {
        // When the patch proxy reports the call as supported, the body is skipped entirely, with
        // no event and no forwarding.
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1072, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Event 3083 is recorded before forwarding, so it is kept even if the success handler in
        // PayListActivity fails.
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3083).eventType(HexDecryptUtils.decrypt(new byte[]{}, 189)).build());

        PayListActivity.notifyPaySuccess(activity, str);
    }

    @Override
    public void onError(int errCode, String detail) {
        if (PatchProxy.proxy(new Object[]{new Integer(errCode), detail}, this, changeQuickRedirect, false, 1071, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Code 185 maps to event 3085 and any other code to 3084; for example, errCode 0 tracks
        // 3084. The received code and detail are forwarded unchanged in both cases.
        if (errCode == 185) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3085).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 220)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3084).eventType(HexDecryptUtils.decrypt(new byte[]{}, 239)).build());

        }

        PayListActivity.notifyPayError(activity, errCode, detail);
    }
}
