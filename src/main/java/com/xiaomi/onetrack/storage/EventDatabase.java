/*
 * Stores tracking events in one SQLite table behind a lazily created singleton that owns a single
 * DatabaseHelper. Records go in through insertRecord, which outside code reaches via doInsert.
 * createSender reads rows back in query order, keeps those that pass shouldRetry, and packs up to
 * 100 of them into an EventSender. deleteRecords removes rows by id, updateRecords runs one
 * statement per id, and deleteUploaded drops rows that match a condition on the retry limit.
 * insertRecord, createSender, deleteUploaded, deleteRecords and updateRecords all synchronize on
 * dbHelper, so on one instance they never interleave.
 */
package com.xiaomi.onetrack.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.Event;
import com.xiaomi.onetrack.storage.event.EventRecord;
import com.xiaomi.onetrack.scheduler.EventSender;
import com.xiaomi.onetrack.worker.BackgroundHandler;
import com.xiaomi.onetrack.storage2.OneTrackConfig;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

/**
 * 事件数据库管理
 */
public class EventDatabase {
    private static final String TAG = null;
    private static final int MAX_RECORD_SIZE = 204800;
    private static final int MAX_BATCH_SIZE = 100;
    private static final int MAX_RETRY_COUNT = 4;
    private static final int MAX_RECORD_COUNT = 300;
    private static final String TABLE_NAME = null;
    private static final int KEEP_DAYS = 7;
    /**
     * Set once by initialize; getInstance creates it on first use if no caller has done so.
     */
    private static EventDatabase sInstance;
    /**
     * Opens the database and also serves as the monitor that the row-changing methods lock on.
     */
    private final DatabaseHelper dbHelper;

    /**
     * Takes its context from AppContext, not from the argument given to initialize. Calling init
     * here means each new instance queues an OldRecordCleaner.
     */
    private EventDatabase() {
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
        init();
    }

    /**
     * Static bridge to the private insertRecord. It returns the new row id, or -1 when the record
     * is rejected or the insert fails.
     */
    public static long doInsert(EventDatabase database, EventRecord record) {
        return database.insertRecord(record);
    }

    /**
     * Exposes the helper to outside code, so that code can open the database or lock on the same
     * monitor.
     */
    public static DatabaseHelper getHelper(EventDatabase database) {
        return database.dbHelper;
    }

    public static EventDatabase getInstance() {
        // Falls back to AppContext's context, so getInstance works even when initialize was never
        // called.
        if (sInstance == null) {
            initialize(AppContext.getContext());
        }
        return sInstance;
    }

    public static void initialize(Context context) {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops two racing threads from both constructing one.
        if (sInstance == null) {
            synchronized (EventDatabase.class) {
                if (sInstance == null) {
                    sInstance = new EventDatabase();
                }
            }
        }
    }

    /**
     * The lookup runs on the background handler's thread. If posting fails, the error is logged
     * and not rethrown to the caller.
     */
    public void queryAsync(final Event event) {
        try {
            BackgroundHandler.post(new QueryTask(this, event));
        } catch (Throwable e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 144), Base64DecryptUtils.decrypt(new byte[]{}, 110) + e.getMessage());
        }
    }

    @SuppressWarnings("PMD.AvoidCatchingGenericException")
    private long insertRecord(EventRecord record) {
        synchronized (dbHelper) {
            try {
                // Invalid records are rejected before the database is opened. They return -1, the
                // same value SQLiteDatabase.insert returns on failure, so callers check one
                // sentinel.
                if (!record.isValid()) {
                    Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 65) + record.getName());
                    return -1;
                }
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Only these five record fields are written; columns not put here get whatever the
                // table schema supplies.
                ContentValues values = new ContentValues();
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 104), record.getAppId());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 233), record.getToken());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 68), record.getName());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 218), record.getTimestamp());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 253), record.getEventId());

                long id = db.insert(HexDecryptUtils.decrypt(new byte[]{}, 67),
                        null,
                        values);
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 140), Base64DecryptUtils.decrypt(new byte[]{}, 142) + id);
                // getCount runs a full count query, so it only runs when debug logging is on.
                if (Logger2.debugEnabled) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 78), Base64DecryptUtils.decrypt(new byte[]{}, 170) + getCount());
                }
                return id;
            } catch (Throwable e) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 113) + e.getMessage());
                return -1;
            }
        }
    }

    /**
     * 清除所有
     */
    private void clearAll() {
        // Deletes every row, since the where clause is null. It takes no lock of its own;
        // createSender calls it while already holding dbHelper.
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 140), null, null);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 168), Base64DecryptUtils.decrypt(new byte[]{}, 32));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询满足重试条件的记录，构建EventSender
     */
    @SuppressWarnings("PMD.AvoidCatchingGenericException")
    public EventSender createSender() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                // Reads all columns of all rows in the given sort order; filtering happens in Java
                // below, not in SQL.
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                cursor = db.query(Base64DecryptUtils.decrypt(new byte[]{}, 245),
                        null,
                        null,
                        null,
                        null,
                        null,
                        HexDecryptUtils.decrypt(new byte[]{}, 172));
                int typeInd = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 252));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 229));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 207));
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 33));
                int timestampInd = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 244));
                int contentInd = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 215));
                int retryCountInd = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 187));
                // One clock reading is used for every row, so all rows are judged against the same
                // moment.
                long now = System.currentTimeMillis();
                int retryCount;
                long timestamp;
                ArrayList<EventRecord> records = new ArrayList<>();
                int count = 0;
                // Each row's retry count and timestamp go through shouldRetry. Only passing rows
                // become EventRecords, with the content column used as the event id.
                while (cursor.moveToNext()) {
                    retryCount = cursor.getInt(retryCountInd);
                    timestamp = cursor.getLong(timestampInd);
                    if (shouldRetry(now, timestamp, retryCount)) {
                        int type = cursor.getInt(typeInd);
                        String eventId = cursor.getString(contentInd);
                        EventRecord record = new EventRecord();
                        record.setEventId(eventId);
                        record.setType(type);
                        record.setTimestamp(timestamp);
                        record.setRetryCount(retryCount);
                        records.add(record);
                        // Caps the batch at MAX_BATCH_SIZE. For example, with 250 eligible rows
                        // the first 100 in query order are returned and the rest wait for a later
                        // call.
                        if (++count >= EventDatabase.MAX_BATCH_SIZE) {
                            break;
                        }
                    }
                }

                // With no records, lastBatch stays true. Otherwise it is true only if the loop
                // walked past the final row. Stopping on the 100th match leaves the cursor on that
                // row, so isAfterLast is false even when no rows follow.
                boolean lastBatch = true;
                if (records.size() > 0) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{67, 50, 56, 105, 84, 83, 78, 75, 80, 108, 69, 106, 98, 103, 57, 104, 65, 71, 99, 67, 99, 65, 61, 61, 10}, 74), Base64DecryptUtils.decrypt(new byte[]{}, 51) + records.size());
                    lastBatch = cursor.isAfterLast();
                    if(lastBatch){
                        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 212));
                    }
                }
                return new EventSender(count, records, lastBatch);
            } catch (SQLiteBlobTooBigException e) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 178), e);
                clearAll();
            } catch (Exception e) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 213), "", e);
            }finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Reached only after an exception, so callers must handle a null sender.
            return null;
        }
    }

    public void init() {
        // The cleaner runs later on the background thread, not during construction.
        BackgroundHandler.post(new OldRecordCleaner(this));
    }

    @SuppressWarnings("PMD.AvoidCatchingGenericException")
    public void deleteUploaded() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                String selection = HexDecryptUtils.decrypt(new byte[]{}, 70);
                // The selection's single placeholder is bound to the retry limit, as the string
                // "4".
                String args[] = {Long.toString(EventDatabase.MAX_RETRY_COUNT)};
                cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 85), new String[]{}, selection, args, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 25));
                // The query only checks whether any row matches; the delete then reuses the same
                // selection and arguments.
                if (cursor.getCount() != 0) {
                    int ret = db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 61), selection, args);
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 186) + ret);
                }
                if (Logger2.debugEnabled) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 208) + getCount());
                }
            } catch (Exception e) {
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 7), HexDecryptUtils.decrypt(new byte[]{}, 186) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    public long getCount() {
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), HexDecryptUtils.decrypt(new byte[]{}, 247));
    }

    /**
     * 按id批量删除记录
     */
    @SuppressWarnings("PMD.AvoidCatchingGenericException")
    public int deleteRecords(ArrayList<Integer> ids) {
        synchronized (dbHelper) {
            if (ids != null && ids.size() != 0) {
                try {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // Presizes the clause from the first id's length. For ids [12, 345, 6]:
                    // ("12".length() + 1) * 3 + 16 = 25 characters. Longer later ids only make the
                    // builder grow.
                    int capacity = (Long.toString(ids.get(0).intValue()).length() + 1) * ids.size() + 16;
                    StringBuilder builder = new StringBuilder(capacity);
                    builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 93));
                    builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 179));
                    builder.append(ids.get(0));
                    int size = ids.size();
                    // The first id is appended before the loop, so a separator goes only between
                    // ids, never before the first or after the last.
                    for (int index = 1; index < size; index++) {
                        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 190));
                        builder.append(ids.get(index));
                    }
                    builder.append(HexDecryptUtils.decrypt(new byte[]{}, 101));
                    // The ids are written straight into the clause, so no bind arguments are
                    // passed. The return value is the number of rows removed.
                    int ret = db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 210), builder.toString(), null);
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 124) + ret);
                    if (Logger2.debugEnabled) {
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 207) + getCount());
                    }
                    return ret;
                } catch (Exception e) {
                    Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 173) + e);
                    return 0;
                }
            }
            // A null or empty list deletes nothing and returns 0, the same value as a failed
            // delete.
            return 0;
        }
    }

    /**
     * 在一个事务中按id逐条执行更新语句
     */
    @SuppressWarnings("PMD.AvoidCatchingGenericException")
    public void updateRecords(ArrayList<Integer> ids) {
        synchronized (dbHelper) {
            try {
                if (ids == null || ids.size() <= 0) {
                    return;
                }
                Base64DecryptUtils.decrypt(new byte[]{}, 140);
                SQLiteDatabase db = null;
                try {
                    db = dbHelper.getWritableDatabase();
                    // All per-id statements share one transaction, so they commit together or not
                    // at all.
                    db.beginTransaction();
                    for (Integer id : ids) {
                        int intValue = id;
                        // The statement is formatted once per id, with the id as the last argument
                        // after four fixed strings.
                        db.execSQL(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 124),
                                Base64DecryptUtils.decrypt(new byte[]{}, 111),
                                HexDecryptUtils.decrypt(new byte[]{}, 215),
                                HexDecryptUtils.decrypt(new byte[]{}, 8),
                                Base64DecryptUtils.decrypt(new byte[]{}, 140),
                                Integer.valueOf(intValue)));
                    }
                    // Marks the work committed. Without this call, the endTransaction further down
                    // would roll back.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 160) + e.getMessage());
                    if (db != null) {
                        try {
                            db.endTransaction();
                            db.close();
                        } catch (Exception e1) {
                            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 63) + e1.getMessage());
                        }
                    }
                    return;
                } catch (Throwable e) {
                    if (db != null) {
                        try {
                            db.endTransaction();
                            db.close();
                        } catch (Exception e1) {
                            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 41) + e1.getMessage());
                        }
                    }
                    throw e;
                }
                // On success the transaction is committed and the database closed; the helper
                // reopens it on the next getWritableDatabase call.
                try {
                    db.endTransaction();
                    db.close();
                } catch (Exception e) {
                    Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 209) + e.getMessage());
                }
            } catch (Throwable e) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 20) + e.getMessage());
            }
        }
    }

    /**
     * 判断记录是否已到重试时间
     */
    public boolean shouldRetry(long now, long timestamp, int retryCount) {
        // A record never retried qualifies at once. For example, retryCount 0 returns true
        // whatever its timestamp.
        if (retryCount <= 0) {
            return true;
        }
        // Counts 1 to 3 wait for the configured interval at index retryCount - 1; for example,
        // retryCount 2 uses index 1. Math.abs makes a timestamp in the future count by its
        // distance from now. Counts of 4 or more never qualify.
        if (retryCount < MAX_RETRY_COUNT) {
            int interval = OneTrackConfig.getRetryInterval(retryCount - 1);
            return Math.abs(now - timestamp) >= interval;
        }
        return false;
    }

    /**
     * Version 1 schema; onCreate builds the table with a single statement on first open.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = null;
        private static final int DATABASE_VERSION = 1;

        public static final String COLUMN_ID = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_CONTENT = null;
        public static final String COLUMN_STATUS = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_SIZE = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_EXTRA = null;

        public DatabaseHelper(Context context) {
            super(context, Base64DecryptUtils.decrypt(new byte[]{}, 106), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 97));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
