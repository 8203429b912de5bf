/*
 * Deletes stored event rows using a cut-off of local midnight seven days back. It holds the
 * database helper's lock, computes the cut-off, counts the rows a query bound to it matches, and
 * deletes with the same selection only when that count is non-zero. It logs the outcome and
 * swallows any exception.
 */
package com.xiaomi.onetrack.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

public class OldRecordCleaner implements Runnable {
    public final EventDatabase database;

    public OldRecordCleaner(EventDatabase eventDatabase) {
        this.database = eventDatabase;
    }

    @Override
    public void run() {
        // Synchronising on the helper serialises this cleanup with any other code that locks the
        // same helper object.
        synchronized (EventDatabase.getHelper(this.database)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase writableDatabase = EventDatabase.getHelper(this.database).getWritableDatabase();
                // Cut-off: midnight seven days ago
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so 3 January minus 7 days rolls back to 27
                // December. MILLISECOND is not reset: a run at 14:30:12.345 on 10 March yields 3
                // March 00:00:00.345.
                instance.set(Calendar.DAY_OF_YEAR, instance.get(Calendar.DAY_OF_YEAR) - 7);
                instance.set(Calendar.HOUR_OF_DAY, 0);
                instance.set(Calendar.MINUTE, 0);
                instance.set(Calendar.SECOND, 0);
                String valueOf = String.valueOf(instance.getTimeInMillis());
                String selection = Base64DecryptUtils.decrypt(new byte[]{}, 241);
                String[] strArr = new String[]{valueOf};
                // Only the row count is used; the delete reuses the same selection and argument.
                cursor = writableDatabase.query(HexDecryptUtils.decrypt(new byte[]{}, 56), new String[]{}, selection, strArr, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 29));
                if (cursor.getCount() != 0) {
                    int delete = writableDatabase.delete(HexDecryptUtils.decrypt(new byte[]{}, 72), selection, strArr);
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{-39, -67, -16, -97, -15, -104, -20, -125, -15, -68, -35, -77, -46, -75, -48, -94}, 152),
                            Base64DecryptUtils.decrypt(new byte[]{}, 208) + delete);
                }
                if (Logger2.debugEnabled) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 76) + this.database.getCount());
                }
            } catch (Exception e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 117) + e);
            } finally {
                // A null cursor means the query threw before returning.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
