/*
 * Loads at most one cached record by id from a table opened through ConfigManager2's database
 * helper. It implements Callable so it can be handed to an executor, and call only delegates to
 * queryRecord. queryRecord reads the first matching row into a CacheRecord and closes the cursor
 * on every exit path. Query or parse failures are logged and yield null instead of an exception.
 */
package com.xiaomi.onetrack.storage2;

import android.database.Cursor;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class CursorQueryTask implements Callable {

    public final ConfigManager2 dbManager;
    public final String recordId;

    public CursorQueryTask(ConfigManager2 dbManager, String recordId) {
        this.dbManager = dbManager;
        this.recordId = recordId;
    }

    public CacheRecord queryRecord() throws Exception {

        Cursor cursor = null;
        CacheRecord record = null;
        // Used only to choose which message is logged if closing the cursor then fails.
        boolean failed = false;
        try {
            try {
                String selection = HexDecryptUtils.decrypt(new byte[]{}, 107);
                // recordId is bound as a selection argument rather than concatenated into the SQL
                // text.
                cursor = ConfigManager2.getDatabaseHelper(dbManager).getWritableDatabase().query(Base64DecryptUtils.decrypt(new byte[]{}, 254), null, selection, new String[]{recordId}, null, null, null);
                int eventNameIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 19));
                int rawDataIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 141));
                int contentIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 26));
                int lengthIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 53));
                // Only the first matching row is read; with no match, record stays null and null
                // is returned.
                if (cursor.moveToNext()) {
                    CacheRecord found = new CacheRecord();

                    found.eventName = cursor.getString(eventNameIndex);
                    String rawData = cursor.getString(rawDataIndex);
                    // A null or empty column leaves params null, and that null is what getPercent
                    // then receives.
                    if (!TextUtils.isEmpty(rawData)) {
                        found.params = new JSONObject(rawData);
                    }

                    found.timestamp = ConfigManager2.getPercent(found.params);
                    found.content = cursor.getString(contentIndex);
                    found.duration = cursor.getLong(lengthIndex);
                    // record is assigned last, so any exception in the steps above leaves it null.
                    record = found;
                }
            } catch (Exception e) {
                failed = true;
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 73), e.getMessage());
            }
        } catch (Throwable t) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 165));
                }
            }
            throw t;
        }

        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                // each outcome logs its own message when closing fails
                if (failed) {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 144), Base64DecryptUtils.decrypt(new byte[]{}, 154));
                } else if (record != null) {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 234));
                } else {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 178));
                }
            }
        }

        return record;
    }

    @Override
    public Object call() throws Exception {
        return queryRecord();
    }

}
