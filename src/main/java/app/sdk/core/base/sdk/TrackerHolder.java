package app.sdk.core.base.sdk;

import app.sdk.core.base.sdk.tracker.AdTracker;

/** The event tracker in use; null while none is set, and its callers then report nothing. */
public final class TrackerHolder {
    public static AdTracker tracker;

    private TrackerHolder() {
    }
}
