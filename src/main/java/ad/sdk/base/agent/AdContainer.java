package ad.sdk.base.agent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.base.agent.AdDataModel;
import app.lifecycle.hook.ContextProvider;

/**
 * The default ad space: the current Activity, where ads' containers go into named full-screen layers over its
 * content (made on first use).
 */
public class AdContainer implements AdDataModel {
    private static final AdContainer INSTANCE = new AdContainer();

    public static AdContainer getInstance() {
        return INSTANCE;
    }

    @Override
    public Activity getActivity() {
        return ContextProvider.getInstance().getCurrentActivity();
    }

    /** The layer of that name over the current Activity's content, or null when there is no Activity. */
    public ViewGroup findGroup(String name) {
        return findContainer(name);
    }

    public ViewGroup findContainer(String name) {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        View layer = content.findViewWithTag(name);
        if (!(layer instanceof FrameLayout)) {
            layer = new FrameLayout(activity);
            layer.setTag(name);
            content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return (ViewGroup) layer;
    }

    @Override
    public void attachContainer(FrameLayout container, String name) {
        ViewGroup group = findContainer(name);
        if (group == null) {
            return;
        }
        group.addView(container);
    }
}
