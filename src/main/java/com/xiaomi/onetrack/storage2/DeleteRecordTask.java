/*
 * Runnable that deletes rows from a table in the database of the given ConfigManager2 instance,
 * binding recordId as the single argument of a fixed where clause.
 */
package com.xiaomi.onetrack.storage2;

import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class DeleteRecordTask implements Runnable {
    public final ConfigManager2 storage;
    public final String recordId;

    public DeleteRecordTask(ConfigManager2 storage, String recordId) {
        this.storage = storage;
        this.recordId = recordId;
    }

    @Override
    public void run() {
        try {
            // Any failure, including opening the writable database, is caught and printed, so the
            // task never throws into its executor.
            SQLiteDatabase db = ConfigManager2.getDatabaseHelper(storage).getWritableDatabase();
            String whereClause = HexDecryptUtils.decrypt(new byte[]{}, 32);
            db.delete(HexDecryptUtils.decrypt(new byte[]{}, 89), whereClause, new String[]{recordId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
