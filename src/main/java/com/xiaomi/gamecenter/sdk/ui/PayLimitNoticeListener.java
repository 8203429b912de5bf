/*
 * Handles the two buttons of a PayLimitNoticeDialog on behalf of a PayListActivity listener.
 * Cancelling reports payment error 3106 to the activity. Confirming continues the payment only
 * when expectedValue equals a fixed string, and otherwise does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;

/**
 * 支付限制提醒弹窗监听器
 */
public class PayLimitNoticeListener implements PayLimitNoticeDialog.NoticeListener {
    public final PayListActivity.PayListListener activityCallback;
    /**
     * Compared in onConfirm by calling equals on the fixed string, so a null value simply does not
     * match.
     */
    public final String expectedValue;
    public PayLimitNoticeListener(PayListActivity.PayListListener activityCallback, String expectedValue) {
        this.activityCallback = activityCallback;
        this.expectedValue = expectedValue;
    }
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancel always ends in error 3106, whatever expectedValue holds.
        PayListActivity.notifyPayError(activityCallback.activity, 3106, HexDecryptUtils.decrypt(new byte[]{}, 4));
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // There is no else branch: a confirm with a non-matching value sends no callback to the
        // activity at all.
        if (Base64DecryptUtils.decrypt(new byte[]{}, 204).equals(expectedValue)) {
            PayListActivity.onPayLimitConfirmed(activityCallback.activity);
        }
    }
}
