package app.ads.sdk.cache;

import android.view.View;

/** Where an overlay ad hands its media view; nothing in the program reads a cached view, so it keeps none. */
public final class ViewCache {

    private ViewCache() {
    }

    public static void cacheView(View view) {
    }
}
