/*
 * Focus listener for views in MiVerifyActivity. Each time a view gains focus, it writes an
 * error-level log entry naming that view. Losing focus produces no output.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 获取焦点时记录日志的监听器
 */
public class FocusChangeLogger implements View.OnFocusChangeListener {
    public final MiVerifyActivity activity;
    public FocusChangeLogger(MiVerifyActivity activity) {
        // activity暂时没用到
        this.activity = activity;
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1043, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only a gain of focus is logged. The view is appended to the message through its string
        // form.
        if (hasFocus) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 44) + v);
        }
    }
}
