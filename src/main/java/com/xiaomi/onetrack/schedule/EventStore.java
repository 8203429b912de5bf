/*
 * Keeps analytics events in a local SQLite table, with each event's params stored as an
 * AES-encrypted blob, and reads them back in size-bounded batches. addEvent posts an EventSaveTask
 * to TaskWorker, which calls the private saveEvent through the static saveEvent bridge. saveEvent
 * and deleteEvents both lock the helper, so an insert and a delete never run at the same time.
 * getPendingRecord decrypts and parses rows into a JSON array and returns their ids, which a
 * caller can later pass to deleteEvents. A successful insert sets OneTrackConfig's flag to false,
 * and deleteEvents sets it to true only when the table ends up empty.
 */
package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.Event;
import com.xiaomi.onetrack.crypto.AesCipher;
import com.xiaomi.onetrack.crypto.CodecUtils;
import com.xiaomi.onetrack.crypto.HashUtils;
import com.xiaomi.onetrack.storage2.OneTrackConfig;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SettingsUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventStore {

    private static final boolean ENABLED = false;
    /**
     * Set once by init under the class lock; getInstance reads it without taking the lock.
     */
    private static EventStore instance;

    // ======= Database Helper =========

    public static class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * Passed to SQLiteOpenHelper; onUpgrade runs only when this number is raised above the one
         * stored in the database file.
         */
        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_FILE = null;

        /**
         * The queries in this class don't read these constants; every column and table name is
         * passed as a decrypted string at the call site.
         */
        public static final String COLUMN_ID = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_SOURCE = null;
        public static final String COLUMN_CONTENT = null;
        public static final String COLUMN_SIZE = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_FLAG = null;
        public static final String COLUMN_EXTRA = null;

        public DatabaseHelper(Context context) {
            // No cursor factory is passed, so the default cursors are used; the file name comes
            // from a decrypt call.
            super(context, Base64DecryptUtils.decrypt(new byte[]{}, 193), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created, executing the schema statement
            // produced by the decrypt call.
            db.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 100));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // single schema version, nothing to migrate
        }
    }

    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 92);
    private static final String ACTION_PREFIX = Base64DecryptUtils.decrypt(new byte[]{}, 138);

    /**
     * event's max count
     */
    private static final int MAX_COUNT = 300;
    /**
     * 200 × 1024 = 204,800 bytes; saveEvent drops any event whose encrypted blob is longer than
     * this instead of inserting it.
     */
    private static final int MAX_BLOB_BYTES = 200 * 1024;
    /**
     * event's retention time(days)
     */
    private static final int RETENTION_DAYS = 7;                     // days
    /**
     * Caps the summed decrypted content length of one getPendingRecord batch; the row that crosses
     * the cap is still included.
     */
    private static final int MAX_CHUNK_BYTES = 300 * 1024;   // max chunk size, it means max size of pending events
    private DatabaseHelper helper;


    private EventStore() {
        Context context = AppContext.getContext();
        helper = new EventStore.DatabaseHelper(context);
        // Cleanup is posted to TaskWorker, so construction does not wait for expired rows to be
        // removed.
        cleanExpiredEvents();
    }

    // gives the background tasks access to the database helper
    public static DatabaseHelper getHelper(EventStore store) {
        // Static bridge so task classes can reach the private helper field.
        return store.helper;
    }

    // lets the background save task run the actual insert
    public static void saveEvent(EventStore store, Event event) {
        store.saveEvent(event);
    }

    public static EventStore getInstance() {
        // The first call creates the instance through init, which also registers the broadcast
        // receiver.
        if (instance == null) {
            init(AppContext.getAppContext());
        }
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
        // Runs on every init call, not only the one that creates the instance.
        registerReceiver(context);
    }


    public synchronized void addEvent(Event event) {
        // Returns at once; the insert happens later on the TaskWorker thread. The lock here only
        // covers the post.
        TaskWorker.post(new EventSaveTask(this, event));
    }

    private void saveEvent(Event event) {
        synchronized (helper) {
            // Invalid events are logged with their name and never reach the database.
            if (!event.isValid()) {
                Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 4), Base64DecryptUtils.decrypt(new byte[]{}, 187) + event.getEventName());
                return;
            }
            SQLiteDatabase db = helper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 152), event.getAppId());
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 141), event.getPriority());
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 211), event.getEventName());
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 119), event.getCreateTime());
            // Wall-clock time of the insert, stored apart from the event's own create time.
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 120), System.currentTimeMillis());     // add event time
            byte[] contentBytes = encrypt(event.getParams().toString());
            // The limit is checked on the encrypted length: a 250,000-byte blob exceeds 204,800
            // and the method returns with no row written.
            if (contentBytes.length > MAX_BLOB_BYTES) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 58), Base64DecryptUtils.decrypt(new byte[]{}, 6));
                return;
            }
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 164), contentBytes);
            long id = db.insert(Base64DecryptUtils.decrypt(new byte[]{}, 102), null, values);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 201),
                    Base64DecryptUtils.decrypt(new byte[]{}, 141) + id);

            // insert returns -1 on failure, so the steps below run only when a row was actually
            // added.
            if (id != -1) {
                if (Logger2.debugEnabled) {
                    // Guarded because getEventCount runs a count query on each call.
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 33) + getEventCount());
                }
                long now = System.currentTimeMillis();
                // For one specific event name, the insert time is also saved through
                // SettingsUtils.
                if (HexDecryptUtils.decrypt(new byte[]{}, 146).equals(event.getEventName())) {
                    SettingsUtils.setLastEventTime(now);
                }
                // deleteEvents sets this back to true once the table is empty.
                OneTrackConfig.setEnabled(false);
            }
        }
    }

    // ============================================ event store functions=================================================== //

    public PendingRecord getPendingRecord(int chunkSize) {
        Cursor cursor = null;
        try {
            // Reads every column of every row, ordered by the decrypted order clause, and walks
            // the rows one at a time.
            cursor = helper.getReadableDatabase().query(HexDecryptUtils.decrypt(new byte[]{}, 197), null, null, null, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 165));
            int ID = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 82));
            int SOURCE = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 174));
            int FLAG = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 119));
            int CONTENT = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 200));
            int TIME = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 177));
            cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 87));
            int SIZE = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 220));

            JSONArray dataJS = new JSONArray();
            int count = 0;
            ArrayList<Long> allId = new ArrayList();
            boolean first = true;
            int currentSize = 0;
            while (cursor.moveToNext()) {
                final long id = cursor.getLong(ID);
                final long time = cursor.getLong(FLAG);
                final String source = cursor.getString(SOURCE);
                final byte[] blob = cursor.getBlob(CONTENT);
                String content = null;
                // A null blob leaves content null; the JSON parse below then fails, so that row's
                // id is not added to the batch.
                if (null != blob) {
                    content = decrypt(blob);
                }
                // Only the first row's SIZE value is checked: with chunkSize 1000 and a first-row
                // size of 1500, the call returns null and nothing is batched.
                if (first) {
                    final int size = cursor.getInt(SIZE);
                    if (size > chunkSize) {
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 214) + chunkSize + Base64DecryptUtils.decrypt(new byte[]{}, 145) + size);
                        return null;
                    }
                    first = false;
                }
                try {
                    JSONObject item = new JSONObject(content);
                    dataJS.put(item);
                    allId.add(id);
                    count++;
                } catch (Exception e) {
                    Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 153), HexDecryptUtils.decrypt(new byte[]{}, 55), e);
                }
                // Counts characters of the decrypted string, not bytes.
                currentSize += content != null ? content.length() : 0;
                // With rows of 100,000 characters, the total after three rows is 300,000, below
                // 307,200; the fourth row brings it to 400,000, so four rows are returned.
                if (currentSize >= MAX_CHUNK_BYTES) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 50) + currentSize);
                    break;
                }
            }
            if (allId.size() > 0) {
                boolean hasNext = false;
                // When the loop ran past the last row, hasNext is true; otherwise the cursor still
                // sits on the last row added, and that row's SIZE decides.
                if (cursor.isAfterLast()) {
                    hasNext = true;
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 30));
                } else {
                    final int size = cursor.getInt(SIZE);
                    if (size > chunkSize) {
                        hasNext = true;
                    }
                }
                return new PendingRecord(dataJS, count, allId, hasNext);
            }
            return null;
        } catch (SQLiteBlobTooBigException e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 206), e);
            deleteAllEvents();
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 235), "", e);
        } finally {
            // Runs on every path, including the early returns inside the loop.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
    /**
     * A null where clause deletes every row. Unlike deleteEvents, it does not lock the helper.
     */
    private void deleteAllEvents() {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 230), null, null);

            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 106), HexDecryptUtils.decrypt(new byte[]{}, 21));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public int deleteEvents(ArrayList<Long> allId) {
        synchronized (helper) {
            // Null or empty input returns 0 without opening the database.
            if (null == allId || allId.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                // Capacity is only a hint: three ids starting with 1234 give 3 × 5 + 16 = 31, and
                // the builder grows if longer ids follow.
                StringBuilder sb = new StringBuilder(allId.size()*(Long.toString(allId.get(0)).length()+1) + 16);
                // The where clause is a decrypted prefix, the first id, a decrypted separator
                // before each further id, and a decrypted suffix.
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 201)).append(HexDecryptUtils.decrypt(new byte[]{}, 221)).append(allId.get(0));
                for (int i = 1, size = allId.size(); i < size; i++) {
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 100)).append(allId.get(i));
                }
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 84));
                int res = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 8), sb.toString(), null);
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 123), Base64DecryptUtils.decrypt(new byte[]{}, 35) + res);
                // The count is taken after the delete while the helper lock is still held, so no
                // insert can land in between.
                long count = getInstance().getEventCount();
                OneTrackConfig.setEnabled(count == 0);
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 8) + count);
                return res;
            } catch (Exception e) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 205), Base64DecryptUtils.decrypt(new byte[]{}, 112) + e);
                // Any failure, including one from the count query, is logged and reported as 0
                // rows deleted.
                return 0;
            }
        }
    }

    public void cleanExpiredEvents() {
        // Removal runs later on the TaskWorker thread through ExpiredCleanTask.
        TaskWorker.post(new ExpiredCleanTask(this));
    }

    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 106));
        intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 43));
        // Registers the single shared receiver with the given context for the two decrypted
        // actions.
        context.registerReceiver(receiver, intentFilter);
    }
    /**
     * A static field initializer runs before any static method of the class can run, so receiver
     * is already set when registerReceiver uses it.
     */
    private static BroadcastReceiver receiver = new ActionReceiver();

    public long getEventCount() {
        SQLiteDatabase db = helper.getReadableDatabase();
        // Opens the readable database on each call and counts the rows of the decrypted table
        // name.
        return DatabaseUtils.queryNumEntries(db, Base64DecryptUtils.decrypt(new byte[]{}, 123));
    }

    public static byte[] encrypt(String text) {
        // The key is rebuilt on each call by hashing CodecUtils.getKey(); decrypt derives it the
        // same way, and rows written under another key will not read back.
        String clientSid = HashUtils.hash(CodecUtils.getKey(), true);
        // getBytes() uses the platform default charset.
        return AesCipher.encrypt(text.getBytes(), clientSid.getBytes());
    }

    public static String decrypt(byte[] contentBytes) {
        String clientSid = HashUtils.hash(CodecUtils.getKey(), true) ;
        byte[] decrypt = AesCipher.decrypt(contentBytes, clientSid.getBytes());
        // Decodes with the platform default charset, matching the getBytes call in encrypt.
        return new String(decrypt);
    }

}
