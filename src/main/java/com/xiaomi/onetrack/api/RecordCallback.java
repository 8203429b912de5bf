package com.xiaomi.onetrack.api;

/** Receives the key/value records of the local file when they are flushed. */
public interface RecordCallback {
    void onRecord(String key, String value);
}
