package ad.sdk.common.util.view;

import android.view.View;
import android.view.ViewGroup;

/** Takes a view off its parent (its callers also import it as ad.core.feed.view.util.ViewRemover). */
public final class ViewRemover {
    private ViewRemover() {
    }

    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void remove(View view) {
        removeView(view);
    }

    public static void removeFromParent(View view) {
        removeView(view);
    }
}
