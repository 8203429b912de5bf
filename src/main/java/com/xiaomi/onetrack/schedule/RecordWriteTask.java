/*
 * Wraps a synchronous append of one key/value record to LocalEventStore, so the write can be
 * queued on an executor.
 */
package com.xiaomi.onetrack.schedule;

public class RecordWriteTask implements Runnable {
    public final String key;
    public final String value;

    public RecordWriteTask(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        LocalEventStore.appendRecordSync(key, value);
    }
}
