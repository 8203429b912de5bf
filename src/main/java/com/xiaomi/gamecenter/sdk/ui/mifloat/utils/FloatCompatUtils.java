package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.xiaomi.gamecenter.sdk.log.Logger;

/** Float-ball helpers: opening a page from the ball's notices, and refreshing the ball. */
public final class FloatCompatUtils {
    private FloatCompatUtils() {
    }

    /** Opens the page at url (titled title) in a browser, if one is there. */
    public static void launch(Activity activity, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Logger.e("FloatCompatUtils", "no browser for " + title + " " + url);
        }
    }

    public static void refresh(Context context) {
        Logger.d("FloatCompatUtils", "refresh float");
    }
}
