/*
 * Reads the orientation from the application context's current configuration each time it is
 * called. Landscape maps to 0, and every other value maps to 1, including portrait, square and
 * undefined.
 */
package ad.core.feed.feed.ad;

import android.content.res.Configuration;

import app.lifecycle.hook.ContextProvider;

/** The screen's orientation as the ads use it: 0 landscape, 1 portrait. */
public class DisplayConfig {
    private static final DisplayConfig INSTANCE = new DisplayConfig();

    public static DisplayConfig getInstance() {
        return INSTANCE;
    }

    public int getOrientation() {
        int orientation = ContextProvider.getInstance().getContext().getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
    }
}
