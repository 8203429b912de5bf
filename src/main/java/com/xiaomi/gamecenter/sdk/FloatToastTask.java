/*
 * Shows a long toast whose text is a string resource looked up by name. It uses the context of the
 * MiFloatMsgListener that posts it from onFloatCreated. Any exception from the lookup or the
 * display is logged with its stack trace and does not propagate to the thread running the task.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.UiUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;
import android.widget.Toast;

public class FloatToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatMsgListener owner;

    public FloatToastTask(MiFloatMsgListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            UiUtils.showToast(this.owner.context, ResourceUtils.getString(this.owner.context, HexDecryptUtils.decrypt(new byte[]{}, 197)), Toast.LENGTH_LONG);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }
}
