package app.sdk.core.base.sdk;

import app.sdk.core.base.sdk.tracker.AdTracker;

/** The event tracker in use: the analytics agent, set by the Application when analytics starts (null before). */
public final class TrackerHolder {
    public static AdTracker tracker;

    private TrackerHolder() {
    }
}
