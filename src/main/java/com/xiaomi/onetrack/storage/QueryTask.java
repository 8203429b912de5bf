/*
 * Inserts each record of an EventBatch into the database, one at a time, and then asks the upload
 * scheduler for an upload.
 */
package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.core.Event;
import com.xiaomi.onetrack.scheduler.UploadScheduler;
import com.xiaomi.onetrack.storage.event.EventBatch;
import com.xiaomi.onetrack.storage.event.EventRecord;

/** Stores the monitor URLs of an ad event batch, then asks for their upload. */
public class QueryTask implements Runnable {
    public final EventDatabase database;
    public final Event event;

    public QueryTask(EventDatabase database, Event event) {
        this.database = database;
        this.event = event;
    }

    @Override
    public void run() {
        // Any other event type, or a batch whose record list is null, returns before anything is
        // inserted or any upload is requested.
        if (!(event instanceof EventBatch) || ((EventBatch) event).getRecords() == null) {
            return;
        }
        for (EventRecord record : ((EventBatch) event).getRecords()) {
            EventDatabase.doInsert(database, record);
        }
        // Requested once, after all inserts; an empty but non-null record list still requests an
        // upload.
        UploadScheduler.getInstance().requestUpload();
    }
}
