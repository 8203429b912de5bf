package ad.base.agent;

import android.app.Activity;
import android.view.View;

/**
 * Takes back what an ad covered when the ad ends: the ad's own view, or the game screen of its ad space, is shown
 * again. Ad slots are not kept here, so unregistering one has nothing to drop.
 */
public class AdManager2 {
    private static final AdManager2 INSTANCE = new AdManager2();

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    public void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void show(AdDataModel model) {
        Activity activity = model != null ? model.getActivity() : null;
        if (activity != null) {
            show(activity.getWindow().getDecorView());
        }
    }

    public void unregister(AdSlot slot) {
    }
}
