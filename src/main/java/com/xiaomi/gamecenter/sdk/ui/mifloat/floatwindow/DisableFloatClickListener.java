/*
 * Handles the confirm button of a dialog that turns the floating ball off. It stores false under a
 * boolean preference, stops the sensor listener, closes the dialog and then notifies the caller
 * through the optional ConfirmCallback.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 点击禁用悬浮球
 */
public class DisableFloatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.ConfirmCallback listener;

    public DisableFloatClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.ConfirmCallback listener) {
        this.manager = manager;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // When PatchProxy reports the call as supported, the redirected implementation has handled
        // the click and the body is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1251, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences preferences = MiFloatManager.getContext(manager)
                .getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 128),
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // the new flag is readable right away.
        editor.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 66), false);
        editor.apply();
        // Unregisters whatever getSensorListener returns, which is the same accessor
        // EnableFloatClickListener uses when it registers.
        MiFloatManager.getSensorManager(manager).unregisterListener(MiFloatManager.getSensorListener(manager));
        dialog.dismiss();
        if (this.listener != null) {
            this.listener.onConfirm();
        }
    }
}
