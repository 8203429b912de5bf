/*
 * Shows a text as an Android toast for the given duration, normally Toast.LENGTH_SHORT or
 * Toast.LENGTH_LONG.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.content.Context;
import android.widget.Toast;

/** Small UI helpers of the client. */
public final class UiUtils {
    private UiUtils() {
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
