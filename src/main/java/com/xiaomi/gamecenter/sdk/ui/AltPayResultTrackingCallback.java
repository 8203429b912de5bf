/*
 * Receives the outcome of a payment through PayResultCallback, records one numbered tracking event
 * for it, then passes the result on to PayListActivity for the held activity. Success and error
 * each consult the patch proxy first, and if it reports the call as supported, nothing is tracked
 * or forwarded.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

/**
 * 支付结果打点回调
 */
public class AltPayResultTrackingCallback implements PayResultCallback {
    public final PayListActivity activity;
    public AltPayResultTrackingCallback(PayListActivity activity) {
        this.activity = activity;
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onSuccess(String str) {
        // A supported patch result replaces the whole method body, so neither the event nor the
        // success notice is produced here.
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1074, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Tracking comes before forwarding, so event 3080 is already recorded even if the success
        // handler fails afterwards.
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3080).eventType(HexDecryptUtils.decrypt(new byte[]{}, 120)).build());

        PayListActivity.notifyPaySuccess(activity, str);
    }

    @Override
    public void onError(int errCode, String detail) {
        if (PatchProxy.proxy(new Object[]{new Integer(errCode), detail}, this, changeQuickRedirect, false, 1073, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Error code 185 is tracked as event 3082 and every other code as 3081; for example,
        // errCode 0 tracks 3081. Both branches forward the same code and detail.
        if (errCode == 185) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3082).eventType(HexDecryptUtils.decrypt(new byte[]{}, 132)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3081).eventType(HexDecryptUtils.decrypt(new byte[]{}, 117)).build());

        }

        PayListActivity.notifyPayError(activity, errCode, detail);
    }
}
