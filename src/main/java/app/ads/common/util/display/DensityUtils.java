package app.ads.common.util.display;

import android.app.Activity;
import android.content.Context;

import app.ads.consent.PrivacyConsentManager;

/** dp to px conversions (PrivacyConsentManager.dpToPx) under the names its callers use. */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return PrivacyConsentManager.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** A width given in dp of the design, in pixels. */
    public static int getDesignWidth(Activity activity, float designWidth) {
        return dpToPx(activity, designWidth);
    }

    /** The banner's width in pixels: the screen's width, at most the limit. */
    public static int getBannerWidth(Activity activity, int limit) {
        return Math.min(activity.getResources().getDisplayMetrics().widthPixels, limit);
    }
}
