package app.json.payload;

import com.config.ConfigHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.storage.db.RecordCache;

/**
 * The event pipeline's rules, read by init() from the settings (config.xml), each a comma-separated list of event
 * names: stats_limited_events still pass once the daily flag is done, stats_blocked_events skip the batch and go
 * up at once, and stats_retry_events are kept as offline rows that go up with the next upload.
 */
public final class ActivationManager {
    public static ActivationManager instance;
    public final List<String> limited = new ArrayList<>();
    public final List<String> blocked = new ArrayList<>();
    public final List<String> retried = new ArrayList<>();

    public static synchronized ActivationManager instance() {
        if (instance == null) {
            instance = new ActivationManager();
        }
        return instance;
    }

    public void init() {
        load(limited, "stats_limited_events");
        load(blocked, "stats_blocked_events");
        load(retried, "stats_retry_events");
    }

    private static void load(List<String> rules, String key) {
        rules.clear();
        String names = ConfigHelper.getValue(key);
        for (String name : names == null ? new String[0] : names.split(",")) {
            if (!name.trim().isEmpty()) {
                rules.add(name.trim());
            }
        }
    }

    public boolean isLimited(String eventName) {
        return limited.contains(eventName);
    }

    public boolean isBlocked(String eventName) {
        return blocked.contains(eventName);
    }

    /** The index of the retry rule for the event, or -1 when none. */
    public int findRuleIndex(String eventName) {
        return retried.indexOf(eventName);
    }

    public void retryEvent(int ruleIndex, String eventName, Map<String, Object> params) {
        RecordCache.getInstance().insertOfflineRow(eventName,
                new JSONObject(params == null ? new HashMap<String, Object>() : params).toString());
    }
}
