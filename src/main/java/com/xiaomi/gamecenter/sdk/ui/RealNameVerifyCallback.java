/*
 * Listens for the end of real-name verification during payment. Failure is reported to
 * PayListActivity as error -1001, and success hands control to PayListActivity.onRealNameVerified.
 * It neither finishes the activity nor touches CallModel, and closeProgress does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 实名认证流程监听：失败时回报错误，成功时通知PayListActivity继续
 */
public class RealNameVerifyCallback implements OnRealNameVerifyProcessListener {
    public final PayListActivity activity;
    public RealNameVerifyCallback(PayListActivity activity) {
        this.activity = activity;
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void closeProgress() {
    }
    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the same code -1001 as PayListRealNameFinisher, and only the message identifies
        // this path.
        PayListActivity.notifyPayError(activity, -1001, HexDecryptUtils.decrypt(new byte[]{}, 71));
    }
    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PayListActivity.onRealNameVerified(activity);
    }
}
