/*
 * Closes the payment screen once real-name verification ends. Both outcomes remove the activity's
 * entry from CallModel, report resultCode to the payment callback with an outcome-specific
 * message, and finish the activity with no transition animation. closeProgress does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 支付界面实名认证监听：移除调用记录，回调结果后关闭界面
 */
public class PayListRealNameCallback implements OnRealNameVerifyProcessListener {
    public final PayCallback payCallback;
    /**
     * Passed unchanged to payCallback on both success and failure; only the accompanying message
     * differs.
     */
    public final int resultCode;
    public final PayListActivity activity;
    public PayListRealNameCallback(PayListActivity activity, PayCallback payCallback, int resultCode) {
        this.activity = activity;
        this.payCallback = payCallback;
        this.resultCode = resultCode;
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void closeProgress() {
    }
    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The call record is removed before the result is reported, so it is already gone when the
        // caller receives the result.
        CallModel.remove(PayListActivity.getCallKey(activity));
        // payCallback may be null; in that case nothing is reported, but the screen is still
        // closed.
        if (null != payCallback) {
            payCallback.onResult(resultCode, HexDecryptUtils.decrypt(new byte[]{}, 79));
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same order as onFailure: remove the record, report, then close. Only the message string
        // changes.
        CallModel.remove(PayListActivity.getCallKey(activity));
        if (null != payCallback) {
            payCallback.onResult(resultCode, Base64DecryptUtils.decrypt(new byte[]{}, 223));
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
