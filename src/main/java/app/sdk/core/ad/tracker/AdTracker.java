package app.sdk.core.ad.tracker;

import java.util.HashMap;

/** Holds the tracker that the log events go to; none is set until a tracker registers itself. */
public final class AdTracker {
    public static Tracker tracker;

    private AdTracker() {
    }

    public interface Tracker {
        void track(String event, HashMap<String, Object> params);
    }
}
