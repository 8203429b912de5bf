/*
 * Closes the payment screen when real-name verification ends and reports the outcome through
 * PayListActivity.notifyPayError. Failure and success both use code -1001 and differ only in the
 * message. The activity is finished with no animation before the error is sent.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 实名认证结束后关闭支付界面并回报结果
 */
public class PayListRealNameFinisher implements OnRealNameVerifyProcessListener {
    public final PayListActivity activity;

    public PayListRealNameFinisher(PayListActivity activity) {
        this.activity = activity;
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void closeProgress() {
    }
    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // finish only requests closing, so notifyPayError afterwards still receives this activity
        // reference.
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
        PayListActivity.notifyPayError(activity, -1001, Base64DecryptUtils.decrypt(new byte[]{}, 19));
    }
    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
        // Success is also reported as an error with code -1001, carrying a different message from
        // onFailure.
        PayListActivity.notifyPayError(activity, -1001, Base64DecryptUtils.decrypt(new byte[]{}, 123));
    }
}
