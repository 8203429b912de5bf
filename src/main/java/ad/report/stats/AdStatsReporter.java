package ad.report.stats;

import android.app.Application;

import com.talmetec.EventReporter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ad.base.agent.AdInfo;
import ad.core.manager.MainThread;
import ad.core.manager.PrefsStore;
import ad.core.sdk.model.lifecycle.AdConfig;
import app.ads.config.ActivityRouter;
import app.lifecycle.hook.ContextProvider;

/**
 * The ads' statistics: each shown ad is reported as a usage event and counted for its day; a day's count is
 * reported once that day is over.
 */
public final class AdStatsReporter {
    static final String DAY = "ad_stats_day";
    static final String COUNT = "ad_stats_count";
    private static final List<AdInfo> shown = new ArrayList<>();
    private static Application registered;

    private AdStatsReporter() {
    }

    /** Reports the shown ads collected by then, on the main thread after the current callback. */
    public static void scheduleReport() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                report();
            }
        });
    }

    public static synchronized void collectAdInfo(AdInfo info) {
        if (info != null) {
            shown.add(info);
        }
    }

    static synchronized void report() {
        reportDailyStats();
        for (AdInfo info : shown) {
            Map<String, Object> params = new HashMap<>();
            params.put("adId", info.getAdId());
            params.put("slotId", info.getSlotId());
            EventReporter.report("ad_show", params);
            PrefsStore.putInt(COUNT, PrefsStore.getInt(COUNT, 0) + 1);
        }
        shown.clear();
    }

    /** When a new day has begun, reports the last day's count of shown ads and starts counting the new day. */
    public static void reportDailyStats() {
        int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        int day = PrefsStore.getInt(DAY, 0);
        if (day == today) {
            return;
        }
        if (day != 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("day", day);
            params.put("count", PrefsStore.getInt(COUNT, 0));
            EventReporter.report("ad_daily_shows", params);
        }
        PrefsStore.putInt(DAY, today);
        PrefsStore.putInt(COUNT, 0);
    }

    /** Checks for a new day again each time an Activity of the app comes to the front. */
    public static synchronized void registerCallback() {
        Application app = ContextProvider.getInstance().getApplication();
        if (registered == app || app == null) {
            return;
        }
        registered = app;
        ContextProvider.getInstance().registerListener(new ContextProvider.PairListener() {
            @Override
            public void onPair(ActivityRouter stage, AdConfig type) {
                reportDailyStats();
            }
        });
    }
}
