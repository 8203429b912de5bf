/*
 * Tests how EventTracker fills RecordCache and when rows leave it. Tracked events are stored in
 * call order after two fixed entries and stay there until a sync reaches a server that accepts
 * them; rows refused with status 500 are sent again on the next sync. A second test sets
 * preference values and activation lists that keep some events out of the first batch and send
 * others to the second.
 */
package app.json.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.core.manager.PrefsStore;
import app.core.util.AnalyticsTestBase;
import app.storage.db.RecordCache;

public class EventTrackerTest extends AnalyticsTestBase {

    /**
     * Uploads finish in the background, so the count is polled every 50 ms for at most 100 rounds,
     * about 5 s, before the final assertion.
     */
    private void awaitPending(int count) throws InterruptedException {
        for (int i = 0; i < 100 && RecordCache.getInstance().countRecords() != count; i++) {
            Thread.sleep(50);
        }
        assertEquals(count, RecordCache.getInstance().countRecords());
    }

    @Test
    public void trackedEventsWaitInTheStoreUntilASyncUploadsThem() throws Exception {
        EventTracker tracker = EventTracker.getInstance();
        tracker.trackEvent("level_start", new HashMap<>(map("level", "3")));
        tracker.trackEvent("level_end", null);
        tracker.flushLogs();
        // A null property map, as for level_end, still yields a stored row.
        assertEquals(List.of("hidden_b72", "hidden_h195", "level_start", "level_end"), rows(0));

        RecordCache.getInstance().uploadUrl = serve();
        // The first sync meets status 500 and only waits for that body to arrive; status 200 then
        // lets the second sync succeed.
        answer = 500;
        RecordCache.getInstance().startSync();
        received.poll(10, TimeUnit.SECONDS);
        answer = 200;
        RecordCache.getInstance().startSync();
        // the rows that the server refused go again
        String body = received.poll(10, TimeUnit.SECONDS);
        assertTrue(body, body.contains("\"device\":{") && body.contains("\"name\":\"hidden_b72\"")
                && body.contains("\"level\":\"3\"") && body.contains("\"session_ms\""));
        awaitPending(0);
    }

    @Test
    public void gatesAndRulesKeepEventsOutOfTheBatch() {
        EventTracker tracker = EventTracker.getInstance();
        // With this preference at 0 the first event is dropped; it is set to 1 before the next
        // events are tracked.
        PrefsStore.putInt("hidden_b232", 0);
        tracker.trackEvent("before_first_launch", null);
        PrefsStore.putInt("hidden_b232", 1);
        // With this string set, daily_done is dropped while still_daily, which is in the limited
        // list, is kept.
        PrefsStore.putString("hidden_h181", "hidden_b188");
        ActivationManager.instance().limited.add("still_daily");
        tracker.trackEvent("daily_done", null);
        tracker.trackEvent("still_daily", null);
        PrefsStore.putString("hidden_h181", "");
        ActivationManager.instance().blocked.add("blocked");
        ActivationManager.instance().retried.add("retried");
        tracker.trackEvent("blocked", null);
        tracker.trackEvent("retried", null);
        // blocked and retried are missing from the first list and appear, in call order, in the
        // second.
        assertEquals(List.of("hidden_b72", "hidden_h195", "still_daily"), rows(0));
        assertEquals(List.of("blocked", "retried"), rows(1));
    }
}
