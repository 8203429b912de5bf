package com.xiaomi.onetrack.schedule;

import org.json.JSONArray;

import java.util.ArrayList;

/** One chunk of stored events to upload, with their row ids. */
public class PendingRecord {
    public final JSONArray events;
    public final int count;
    public final ArrayList<Long> eventIds;
    public final boolean isLast;

    public PendingRecord(JSONArray events, int count, ArrayList<Long> eventIds, boolean isLast) {
        this.events = events;
        this.count = count;
        this.eventIds = eventIds;
        this.isLast = isLast;
    }
}
