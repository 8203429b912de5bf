/*
 * Collects app events, stamps each with shared fields and sends it to one of several stores.
 * trackEvent is the entry point: tryHandleEvent may consume the event first, then fillCommonFields
 * adds the stamped fields. Before initialize succeeds, events go to AdConfig. After that they go
 * through EventBuilder and then to RecordCache, either as blocked reports or as queued records
 * that trigger a sync in batches. Activity start and stop callbacks for IBase activities measure
 * foreground time in foregroundStartTime, which is also guarded by the monitor that trackEvent
 * holds.
 */
package app.json.payload;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.format.DateUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import com.xiaomi.onetrack.util.Logger2;
import ad.core.manager.PrefsStore;
import ad.core.manager.TimeSync;
import app.net.http.stats.config.AdConfig;
import app.storage.db.RecordCache;
import app.string.codec.tables.DeviceInfoProvider;

public class EventTracker {
    /**
     * Single shared instance, created lazily by getInstance on first use.
     */
    public static EventTracker instance;
    /**
     * Set by initialize; null until initialize has been called.
     */
    public Context context;

    /**
     * TimeSync milliseconds at which the current foreground interval began; 0 means no interval is
     * open.
     */
    public long foregroundStartTime = 0;
    /**
     * Written by markActive only; nothing in this class reads it.
     */
    public long lastActiveTime = 0;
    /**
     * Becomes true only after every step of initialize finishes without throwing, and decides
     * which store trackEvent uses.
     */
    public boolean initialized = false;

    public static EventTracker getInstance() {
        if (instance == null) instance = new EventTracker();
        return instance;
    }

    public void initCore() {
        AdConfig.getInstance().recordLastActive();
    }

    // Returns true when the event is consumed here and must not go through normal tracking.
    public boolean tryHandleEvent(String eventName, Map<String, Object> params) {
        // When the launch count is zero every event is consumed here, so nothing reaches the
        // normal path.
        if (AdConfig.getInstance().getLaunchCount() == 0) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 236),
                    Base64DecryptUtils.decrypt(new byte[]{}, 245));
            return true;
        }

        // A stored preference that matches a fixed value consumes any event that ActivationManager
        // does not report as limited.
        String cachedDone = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 181), "");
        if (Base64DecryptUtils.decrypt(new byte[]{}, 188).equals(cachedDone)
                && !ActivationManager.instance().isLimited(eventName)) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 115),
                    eventName + Base64DecryptUtils.decrypt(new byte[]{}, 185) + cachedDone
                            + HexDecryptUtils.decrypt(new byte[]{}, 80));
            return true;
        }

        // -1 means no rule applies; any other index hands the event to retryEvent, which consumes
        // it.
        int ruleIndex = ActivationManager.instance().findRuleIndex(eventName);
        if (ruleIndex != -1) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 87),
                    Base64DecryptUtils.decrypt(new byte[]{}, 248) + eventName
                            + HexDecryptUtils.decrypt(new byte[]{}, 67) + params);
            ActivationManager.instance().retryEvent(ruleIndex, eventName, params);
            return true;
        }

        // False lets trackEvent continue with stamping and storage.
        return false;
    }

    public void init(Application application) {
        AdConfig.getInstance().loadEventRecords();
    }

    public void setUserData(Map<String, Object> params) {
        AdConfig.getInstance().setCommonParams(params);
    }

    /**
     * Queues the row in the offline table and then asks for an immediate upload of offline
     * records.
     */
    public void cacheEvent(String eventName, HashMap<String, Object> params) {
        RecordCache.getInstance().insertOfflineRow(eventName, new JSONObject(params).toString());
        RecordCache.getInstance().uploadOfflineRecords();
    }

    public void onActivityStopped(Activity activity) {
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 119),
                HexDecryptUtils.decrypt(new byte[]{}, 221) + activity.getLocalClassName());
        // Only IBase activities count toward foreground duration; other activities are just
        // logged.
        if (activity instanceof IBase) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 118),
                    HexDecryptUtils.decrypt(new byte[]{}, 141) + foregroundStartTime);
            // Uses the same monitor as trackEvent, so reading and clearing the start time cannot
            // interleave with a tracking call.
            synchronized (this) {
                if (foregroundStartTime > 0) {
                    long endTime = TimeSync.instance().now().getTime();
                    // Elapsed milliseconds, e.g. a start of 1000 and an end of 61000 give 60000.
                    int gamingDuration = (int) (endTime - foregroundStartTime);
                    // Cleared before recording so the next IBase start opens a fresh interval.
                    foregroundStartTime = 0;
                    // A zero or negative span, such as after the synced clock moved backwards, is
                    // discarded.
                    if (gamingDuration > 0) {
                        EventBuilder.instance().recordDuration(gamingDuration);
                    }
                }
            }
            // A sync is requested on every IBase stop, even when no duration was recorded.
            RecordCache.getInstance().startSync();
        }
    }

    public void onActivityStarted(Activity activity) {
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 52),
                HexDecryptUtils.decrypt(new byte[]{}, 41) + activity.getLocalClassName());
        // Only opens an interval when none is open, so starting a second IBase activity keeps the
        // earlier start time.
        if (activity instanceof IBase && foregroundStartTime == 0) {
            foregroundStartTime = TimeSync.instance().now().getTime();
        }
    }

    public void flushLogs() {
        AdConfig.getInstance().flushPendingEvents();
    }

    public void saveToken(String token) {
        PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 180), token);
    }

    public synchronized void trackEvent(String eventName, Map<String, Object> params) {
        try {
            if (tryHandleEvent(eventName, params)) return;

            // A null map is replaced; otherwise the caller's own map is changed in place by the
            // puts below.
            if (params == null) params = new HashMap<>();

            // Two specific event names also receive time statistics before the shared fields are
            // added.
            if (HexDecryptUtils.decrypt(new byte[]{}, 218).equals(eventName)
                    || HexDecryptUtils.decrypt(new byte[]{}, 127).equals(eventName)) {
                params.putAll(AdConfig.getInstance().buildTimeStats(eventName, 0));
            }

            fillCommonFields(eventName, params);

            // Before initialization events are only kept by the report manager.
            if (!initialized) {
                // Returns before EventBuilder and RecordCache, so these events are kept only by
                // AdConfig.
                AdConfig.getInstance().recordEvent(eventName, params);
                return;
            }

            EventBuilder.instance().attachParams(eventName, params);

            // Blocked events go to RecordCache.recordEvent instead of being queued with
            // insertRecord.
            if (!reportIfBlocked(eventName, params)) {
                RecordCache.getInstance().insertRecord(eventName, new JSONObject(params).toString());
            }

            // Batch threshold: with 29 queued rows nothing happens, and the insert that brings the
            // count to 30 starts a sync.
            if (RecordCache.getInstance().countRecords() >= 30) {
                RecordCache.getInstance().startSync();
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 91),
                    HexDecryptUtils.decrypt(new byte[]{}, 96) + throwable);
        }
    }

    public void setChannel(String channelId) {
        AdConfig.getInstance().updateParams(channelId);
    }

    /**
     * Returns at once after a successful run. If any step throws, initialized stays false and a
     * later call repeats every step from the start.
     */
    public void initialize(Context context) {
        if (initialized) return;
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 114),
                HexDecryptUtils.decrypt(new byte[]{}, 207));
        this.context = context;
        try {
            initCore();
            // Resets a stored counter to 0 on each initialization attempt.
            AdConfig.getInstance().saveInt(HexDecryptUtils.decrypt(new byte[]{}, 187), 0);
            ActivationManager.instance().init();
            TimeSync.instance().sync();
            RecordCache.getInstance().initHelpers(context);
            DeviceInfoProvider.getInstance().collectDeviceInfo();
            EventBuilder.instance().startTimer();
            AdConfig.getInstance().loadCommonParams();
            AdConfig.getInstance().loadParams();
            // Runs after the common parameters and params are loaded and before offline records
            // are uploaded.
            recordFirstLaunch();
            RecordCache.getInstance().uploadOfflineRecords();
            // Set last, so events tracked during these steps still go to AdConfig.
            initialized = true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 203),
                    HexDecryptUtils.decrypt(new byte[]{}, 117) + throwable);
        }
    }

    public void putStringInfo(String eventName, HashMap<String, String> params) {
        AdConfig.getInstance().reportEvent(eventName, params);
    }

    public void putInfo(String eventName, HashMap<String, Object> params) {
        RecordCache.getInstance().recordEvent(eventName, params);
    }

    /**
     * Returns true when the event was diverted to RecordCache.recordEvent because
     * ActivationManager blocks it.
     */
    public final boolean reportIfBlocked(String eventName, Map<String, Object> params) {
        if (ActivationManager.instance().isBlocked(eventName)) {
            RecordCache.getInstance().recordEvent(eventName, params);
            return true;
        }
        return false;
    }

    public void reportResult(int cycleId, String startIso, String endIso) {
        // The result map goes through trackEvent, so the same consumption, stamping and routing
        // rules apply.
        HashMap<String, Object> data = EventBuilder.instance().buildResult(cycleId, startIso, endIso);
        trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 111), data);
    }

    public void markActive() {
        lastActiveTime = TimeSync.instance().now().getTime();
        // Also opens a foreground interval when none is open, in the same way as
        // onActivityStarted.
        if (foregroundStartTime == 0) {
            foregroundStartTime = TimeSync.instance().now().getTime();
        }
    }

    // Picks one of two flags depending on whether a day has passed since the stored time.
    public String getDailyFlag() {
        long currentTime = TimeSync.instance().now().getTime();
        long lastUpdate = PrefsStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 186), 0L);
        // The threshold is one day, 86,400,000 ms. With no stored time the default 0 is used, so
        // the first flag is returned.
        return (currentTime - lastUpdate) >= DateUtils.DAY_IN_MILLIS
                ? HexDecryptUtils.decrypt(new byte[]{}, 225)
                : Base64DecryptUtils.decrypt(new byte[]{}, 235);
    }

    /**
     * Overwrites any caller entries that use the stamped keys. Common parameters are added last,
     * so on a key clash they replace the stamped values.
     */
    public void fillCommonFields(String eventName, Map<String, Object> params) {
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 92), eventName);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 207), TimeSync.instance().now().getTime());
        // A new random UUID is added for every event.
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 149), UUID.randomUUID().toString());
        // Two stored counters each rise by 1 on every call, including calls for events tracked
        // before initialization.
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 176),
                AdConfig.getInstance().increaseCounter(Base64DecryptUtils.decrypt(new byte[]{}, 156), 1));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 190),
                AdConfig.getInstance().increaseCounter(Base64DecryptUtils.decrypt(new byte[]{}, 107), 1));
        // Records 1 when TimeSync reports a completed sync and 0 otherwise.
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 122), TimeSync.instance().synced ? 1 : 0);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 22),
                PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 3), ""));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 148), TimeSync.instance().getOffset());

        // Null or empty common parameters are skipped without logging.
        HashMap<String, Object> commonParams = AdConfig.getInstance().commonParams;
        if (commonParams != null && commonParams.size() > 0) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 151),
                    HexDecryptUtils.decrypt(new byte[]{}, 110) + commonParams);
            params.putAll(commonParams);
        }
    }

    public void recordFirstLaunch() {
        // A stored value of 0, the default when the entry is absent, causes the current TimeSync
        // time to be written to preferences.
        long firstLaunch = PrefsStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 230), 0L);
        if (firstLaunch == 0) {
            PrefsStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 140),
                    TimeSync.instance().now().getTime());
        }
    }
}
