/*
 * Persists one event off the calling thread, hands it to EventDatabase, logs its name and
 * parameters, and asks ReportUploader to queue an upload at the event's own priority. The steps
 * run in order, and an exception in any of them is logged and skips the steps after it.
 */
package com.xiaomi.onetrack.schedule;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.Event;
import com.xiaomi.onetrack.storage.EventDatabase;
import com.xiaomi.onetrack.util.Logger2;

public class EventSaveTask implements Runnable {
    public final EventStore cache;
    public final Event event;

    public EventSaveTask(EventStore cache, Event event) {
        this.cache = cache;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            EventStore.saveEvent(cache, event);
            EventDatabase.getInstance().queryAsync(event);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 236),
                    Base64DecryptUtils.decrypt(new byte[]{}, 175) + event.getEventName() + HexDecryptUtils.decrypt(new byte[]{}, 95) + event.getParams().toString());
            // The upload is requested only after the save and the database call have returned
            // without throwing.
            ReportUploader.getInstance().enqueue(event.getPriority(), false);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 121),
                    Base64DecryptUtils.decrypt(new byte[]{}, 102), e);
        }
    }
}
