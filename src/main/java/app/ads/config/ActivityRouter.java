package app.ads.config;

import android.app.Activity;
import android.content.res.Configuration;

/** The app's config and router singleton. */
public class ActivityRouter {
    private static final ActivityRouter INSTANCE = new ActivityRouter();

    public static ActivityRouter getInstance() {
        return INSTANCE;
    }

    private int layoutMode;

    /** Takes the screen of the Activity that is about to show a dialog: layout mode 0 in portrait, 1 in landscape. */
    public void init(Activity activity) {
        layoutMode = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    public int getLayoutMode() {
        return layoutMode;
    }
}
