/*
 * Fills the static AppInfoHelper.oaid by trying IdentifierManager first and OaidUtil second,
 * logging each attempt. The field always ends as a non-null string. It is empty when neither
 * source gives a value or when any step throws.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.jar.oaid.OaidUtil;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class OaidFetchTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context appContext;

    public OaidFetchTask(Context context) {
        this.appContext = context;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // IdentifierManager is asked only when isSupported returns true. Otherwise the field
            // keeps its previous value into the empty check, so a non-empty earlier value skips
            // the fallback.
            if (IdentifierManager.isSupported()) {
                AppInfoHelper.oaid = IdentifierManager.getOaid(appContext);
            }
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 45) + AppInfoHelper.oaid);
            // Fall back to the OAID helper when the identifier service gave nothing
            if (TextUtils.isEmpty(AppInfoHelper.oaid)) {
                AppInfoHelper.oaid = OaidUtil.getInstance().getOaid(appContext);
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 31), Base64DecryptUtils.decrypt(new byte[]{}, 232) + AppInfoHelper.oaid);
            }
            // Null is turned into an empty string, so readers of AppInfoHelper.oaid never get null
            // from this task.
            if (TextUtils.isEmpty(AppInfoHelper.oaid)) {
                AppInfoHelper.oaid = "";
            }
        } catch (Throwable unused) {
            AppInfoHelper.oaid = "";
        }
    }
}
