/*
 * An immutable batch of due monitor-URL records. The caller sets count separately from the list,
 * and nothing checks that it matches the list's size.
 */
package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.storage.event.EventRecord;

import java.util.ArrayList;

/** One batch of monitor URLs that are due. */
public class EventSender {
    public final int count;
    public final ArrayList<EventRecord> events;
    public final boolean isLastBatch;

    public EventSender(int count, ArrayList<EventRecord> events, boolean isLastBatch) {
        this.count = count;
        this.events = events;
        this.isLastBatch = isLastBatch;
    }
}
