package app.ads.sdk.cache;

import android.view.View;

import java.lang.ref.WeakReference;

/** Keeps the media view that an overlay ad shows last (without holding it alive). */
public final class ViewCache {
    private static WeakReference<View> cached = new WeakReference<>(null);

    private ViewCache() {
    }

    public static void cacheView(View view) {
        cached = new WeakReference<>(view);
    }
}
