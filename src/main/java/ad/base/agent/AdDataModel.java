package ad.base.agent;

import android.app.Activity;
import android.widget.FrameLayout;

/** The game's ad space that an ad is opened in: its Activity, and where an ad's container goes (by name). */
public interface AdDataModel {
    Activity getActivity();

    void attachContainer(FrameLayout container, String name);

    default void addContainer(FrameLayout container, String name) {
        attachContainer(container, name);
    }
}
