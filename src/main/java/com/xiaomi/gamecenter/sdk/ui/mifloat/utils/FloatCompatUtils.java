package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;

/** Float-ball helpers: where the ball can show, opening a page from the ball's notices, and refreshing the ball. */
public final class FloatCompatUtils {
    private FloatCompatUtils() {
    }

    /** The ball shows on an Activity that is not closing. */
    public static boolean canShowFloat(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing()
                && !((Activity) context).isDestroyed();
    }

    /** Opens the page at url (titled title) in the client's web container over the Activity. */
    public static void launch(Activity activity, String url, String title) {
        Logger.d("FloatCompatUtils", "open " + title + " " + url);
        SdkWebView web = new SdkWebView(activity);
        activity.addContentView(web, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        web.navigateTo(url);
    }

    public static void refresh(Context context) {
        Logger.d("FloatCompatUtils", "refresh float");
    }
}
