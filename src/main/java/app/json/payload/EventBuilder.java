package app.json.payload;

import java.util.HashMap;
import java.util.Map;

import ad.core.manager.TimeSync;

/** The pipeline's time values: the session since the pipeline started and the game Activity's foreground time. */
public final class EventBuilder {
    public static EventBuilder instance;
    public long sessionStart;
    public long gameMillis;

    public static synchronized EventBuilder instance() {
        if (instance == null) {
            instance = new EventBuilder();
        }
        return instance;
    }

    public void startTimer() {
        sessionStart = TimeSync.instance().now().getTime();
    }

    public synchronized void recordDuration(int millis) {
        gameMillis += millis;
    }

    /** Adds the session's and the game's time so far (ms) to the event. */
    public synchronized void attachParams(String eventName, Map<String, Object> params) {
        params.put("session_ms", TimeSync.instance().now().getTime() - sessionStart);
        params.put("game_ms", gameMillis);
    }

    public synchronized HashMap<String, Object> buildResult(int cycleId, String startIso, String endIso) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("cycle", cycleId);
        data.put("start", startIso);
        data.put("end", endIso);
        data.put("game_ms", gameMillis);
        return data;
    }
}
