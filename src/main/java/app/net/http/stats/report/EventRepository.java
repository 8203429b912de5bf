package app.net.http.stats.report;

import app.storage.db.RecordCache;

/** Saves events for upload: they become pending records of the pipeline's offline store. */
public final class EventRepository {
    private static final EventRepository INSTANCE = new EventRepository();

    private EventRepository() {
    }

    public static EventRepository getInstance() {
        return INSTANCE;
    }

    public void saveEvent(String name, String data) {
        RecordCache.getInstance().insertRecord(name, data);
    }
}
