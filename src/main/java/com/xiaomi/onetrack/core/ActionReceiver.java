/*
 * Receives broadcasts and, when the action matches either of two accepted values, writes one debug
 * log line. The message starts as a default and is replaced only when the action also matches a
 * further comparison value. ReceiverRegistry registers one shared instance of this receiver with a
 * two-action IntentFilter.
 */
package com.xiaomi.onetrack.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

public final class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only actions passing this check produce any output; all other broadcasts are ignored
        // silently.
        if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 209)) ||
                action.equals(HexDecryptUtils.decrypt(new byte[]{}, 132))) {
            String toastMsg = Base64DecryptUtils.decrypt(new byte[]{}, 183);
            if (action.equals(HexDecryptUtils.decrypt(new byte[]{}, 138))) {
                toastMsg = Base64DecryptUtils.decrypt(new byte[]{}, 191);
            }
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 16), toastMsg);
        }
    }
}
