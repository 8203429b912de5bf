/*
 * Receives a payment outcome from the pay module and passes one result code to the game's listener
 * through SDKPaymentUtil. Both paths first clear a FlagStore flag and log the result. On failure
 * it toasts the error text, finishes the payment and reports an error code. On success it records
 * tracking events tagged with the account type, runs SDKAccountUtil's success handling and reports
 * 0.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.FlagStore;
import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.utils.PackgeInfoHelper;

public class PayResultCallback2 implements PayCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final OnPayProcessListener listener;
    /**
     * Used on success to look up the account type for tracking.
     */
    public final String packageName;

    public PayResultCallback2(String packageName, Activity activity, OnPayProcessListener onPayProcessListener) {
        this.packageName = packageName;
        this.activity = activity;
        this.listener = onPayProcessListener;
    }

    @Override
    public void onPayFailed(int code, String errorMsg) {
        if (!PatchProxy.proxy(new Object[]{new Integer(code), errorMsg}, this, changeQuickRedirect, false, 315, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            FlagStore.clearFlag(Base64DecryptUtils.decrypt(new byte[]{}, 18));
            Logger.d(Logger.DEF_TAG, HexDecryptUtils.decrypt(new byte[]{}, 189) + code + Base64DecryptUtils.decrypt(new byte[]{}, 0) + errorMsg);
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.activity, errorMsg, 0).show();
            SDKPaymentUtil.finishPayment();
            // Codes 713 and 606 become -18005 and every other code becomes -18003, so a failure
            // code of 500 reaches the listener as -18003.
            SDKPaymentUtil.notifyPayResult((code == 713 || code == 606) ? -18005 : -18003, this.listener);
        }
    }

    @Override
    public void onPaySuccess(String json) {
        if (!PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 314, new Class[]{String.class}, Void.TYPE).isSupported) {
            FlagStore.clearFlag(Base64DecryptUtils.decrypt(new byte[]{}, 67));
            Logger.d(Logger.DEF_TAG, HexDecryptUtils.decrypt(new byte[]{}, 36) + json);
            AccountType type = PackgeInfoHelper.getInstance().getAccountType(this.packageName);
            if (type != null) {
                // The step is the enum ordinal as text, so the third constant gives "2" and the
                // tracked value depends on constant order.
                String step = String.valueOf(type.ordinal());
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(153).eventType(HexDecryptUtils.decrypt(new byte[]{}, 79)).step(step).build());
            } else {
                // With no known account type the same event number is sent with another event type
                // and no step.
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(153).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 209)).build());
            }
            SDKAccountUtil.handlePaySuccess(this.activity);
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3090).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 56)).build());
            // The listener gets 0 only after the success handling and the tracking calls have run.
            SDKPaymentUtil.notifyPayResult(0, this.listener);
        }
    }
}
