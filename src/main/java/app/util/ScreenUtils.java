/*
 * Reads the screen size in pixels and a tablet check from an Activity's resources; both size
 * getters return 0 for a null Activity instead of throwing.
 */
package app.util;

import android.app.Activity;
import android.content.res.Configuration;

public class ScreenUtils {
    public static int getScreenWidth(Activity context) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity context) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Whether the screen is a tablet's (large or bigger). */
    public static boolean isTablet(Activity context) {
        // The mask keeps only the size bits of screenLayout, so the other layout flags don't
        // affect the comparison.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
