/*
 * Runs on an executor to replay today's locally cached records into a RecordCallback. It then
 * deletes the cached files and clears the uploading flag that LocalEventStore.uploadCached set
 * before scheduling it.
 */
package com.xiaomi.onetrack.schedule;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.onetrack.api.RecordCallback;
import com.xiaomi.onetrack.util.Logger2;

import java.util.List;

import org.json.JSONObject;

public final class CacheFlushTask implements Runnable {
    public final RecordCallback callback;

    public CacheFlushTask(RecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // readRecords returns null when today's file is missing, and otherwise at most the
            // last 100 records of that file.
            List<JSONObject> records = LocalEventStore.readRecords();
            if (records != null && records.size() > 0) {
                for (JSONObject record : records) {
                    String key = record.optString(Base64DecryptUtils.decrypt(new byte[]{}, 65));
                    String value = record.optString(Base64DecryptUtils.decrypt(new byte[]{}, 43));
                    callback.onRecord(key, value);
                }
            }
            // Passing true deletes every file in the store directory, today's included, so none of
            // the records just replayed can be read again.
            LocalEventStore.cleanOldFiles(true);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 45),
                    Base64DecryptUtils.decrypt(new byte[]{}, 110) + e.toString());
        }
        // This sits outside the try, so it runs even after an exception and canUpload can succeed
        // again.
        LocalEventStore.setUploading(false);
    }
}
