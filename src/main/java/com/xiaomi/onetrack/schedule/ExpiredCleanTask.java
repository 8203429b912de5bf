/*
 * Deletes stored events older than midnight seven days ago from the EventStore database. It then
 * recounts the remaining events and updates OneTrackConfig from that count.
 */
package com.xiaomi.onetrack.schedule;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.storage2.OneTrackConfig;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

public class ExpiredCleanTask implements Runnable {
    public final EventStore cache;

    public ExpiredCleanTask(EventStore cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        // The helper is the lock for the whole run, so other code synchronized on the same helper
        // cannot use the database during cleanup.
        synchronized (EventStore.getHelper(cache)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventStore.getHelper(cache).getWritableDatabase();

                // 筛选7天前00:00:00 前的数据
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so a negative DAY_OF_YEAR rolls back into the
                // previous year. On Jan 3 this sets day -4, which normalizes to Dec 27.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                // For a run at 15:20 on March 10 the cutoff is March 3, 00:00:00 local time.
                // MILLISECOND is not reset, so the current millisecond part remains in the cutoff.
                long beforeDate = calendar.getTimeInMillis(); // 7天前的毫秒数

                String where = Base64DecryptUtils.decrypt(new byte[]{}, 175);
                String[] whereArgs = new String[]{Long.toString(beforeDate)};

                // The query only checks whether any row matches. The delete below uses the same
                // where clause and argument, so it removes the rows counted here.
                cursor = db.query(Base64DecryptUtils.decrypt(new byte[]{}, 31), new String[]{}, where, whereArgs, null, null,
                        Base64DecryptUtils.decrypt(new byte[]{}, 212));
                if (cursor.getCount() != 0) {
                    // delete returns the number of removed rows, which is logged.
                    int count = db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 225), where, whereArgs);
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 166),
                            Base64DecryptUtils.decrypt(new byte[]{}, 147) + count);
                }
                // The count is taken after the delete and goes through the EventStore singleton,
                // not the cache field.
                long uploadCount = EventStore.getInstance().getEventCount();
                // Enabled becomes true only when no events remain, and false otherwise.
                OneTrackConfig.setEnabled(uploadCount == 0);
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 187),
                        HexDecryptUtils.decrypt(new byte[]{}, 221) + uploadCount);
            } catch (Exception e) {
                Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 227),
                        HexDecryptUtils.decrypt(new byte[]{}, 55) + e);
            } finally {
                // The cursor is closed even when a later step throws, and this happens before the
                // helper lock is released.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
