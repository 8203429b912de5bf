package app.core.support.base.manager;

import ad.core.manager.PrefsStore;
import app.lifecycle.hook.StatsReporter;

/**
 * The app's first launch: the start time of the first process that asked is kept in the preferences, so the
 * seconds since the first launch count from there on every later launch.
 */
public final class AppInitializer {
    static final String FIRST_LAUNCH_KEY = "first_launch_time";
    public static AppInitializer instance;

    private final long firstLaunchTime;

    private AppInitializer() {
        long saved = PrefsStore.getLong(FIRST_LAUNCH_KEY, 0L);
        if (saved == 0L) {
            saved = StatsReporter.getStartTime();
            PrefsStore.putLong(FIRST_LAUNCH_KEY, saved);
        }
        firstLaunchTime = saved;
    }

    public static synchronized AppInitializer shared() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    public int getSecondsSinceFirstLaunch() {
        return (int) ((System.currentTimeMillis() - firstLaunchTime) / 1000);
    }
}
