/*
 * Runnable that passes a prepared list of records to ConfigManager2.saveConfigs for the given
 * storage instance, logging the list first when debug logging is on.
 */
package com.xiaomi.onetrack.storage2;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

public class BatchInsertTask implements Runnable {
    public final ConfigManager2 storage;
    public final ArrayList records;

    public BatchInsertTask(ConfigManager2 storage, ArrayList records) {
        this.storage = storage;
        this.records = records;
    }

    @Override
    public void run() {
        // The log text, including the records list's string form, is built only when debug logging
        // is enabled, so that cost is skipped otherwise.
        if (Logger2.debugEnabled) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 217) + records);
        }
        ConfigManager2.saveConfigs(storage, records);
    }
}
