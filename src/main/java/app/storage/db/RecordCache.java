/*
 * Lazily creates one shared store and its database on first use; the kind column separates pending
 * (0) from offline (1) rows. Each insert is written at once. Each upload request becomes a pool
 * task that calls send, which is synchronized, so uploads of either kind run one at a time and two
 * uploads never read and delete rows at the same moment.
 */
package app.storage.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.config.ConfigHelper;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.lifecycle.hook.ContextProvider;
import app.network.http.client.manager.EventMessage;
import app.network.http.client.manager.HttpClient;
import app.network.http.client.task.AbstractTask;
import app.network.http.client.task.TaskExecutor;
import app.string.codec.tables.DeviceInfoProvider;

/**
 * The event pipeline's offline store: one SQLite table of events that wait for upload. Pending records
 * (insertRecord) go up in a batch on startSync; offline rows (insertOfflineRow, recordEvent) go up on
 * uploadOfflineRecords. Uploads run one after the other in the background and post the events with the device
 * facts as JSON to the address of the setting stats_url (config.xml); rows are deleted once the server answered 2xx.
 */
public class RecordCache {
    public static final String URL_KEY = "stats_url";
    public static final String DATABASE = "records.db";
    static final int PENDING = 0;
    static final int OFFLINE = 1;
    private static final String TAG = "RecordCache";
    public static RecordCache instance;

    public String uploadUrl;
    private SQLiteOpenHelper helper;

    public static synchronized RecordCache getInstance() {
        if (instance == null) {
            instance = new RecordCache();
        }
        return instance;
    }

    public synchronized void initHelpers(Context context) {
        // The address is read once here; a later change to stats_url takes effect only when
        // initHelpers runs again.
        uploadUrl = ConfigHelper.getValue(URL_KEY);
        // Version 1 with an empty onUpgrade: raising the version would leave the existing table
        // unchanged.
        helper = new SQLiteOpenHelper(context, DATABASE, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE records (id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER NOT NULL,"
                        + " name TEXT, data TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private synchronized SQLiteDatabase db() {
        if (helper == null) {
            // When no helper has been built yet, falls back to ContextProvider's Application
            // context, which must already be set.
            initHelpers(ContextProvider.getInstance().getContext());
        }
        return helper.getWritableDatabase();
    }

    public void insertRecord(String name, String data) {
        insert(PENDING, name, data);
    }

    public void insertOfflineRow(String name, String data) {
        insert(OFFLINE, name, data);
    }

    private void insert(int kind, String name, String data) {
        // Values are bound as arguments, so names and data need no escaping.
        db().execSQL("INSERT INTO records (kind, name, data) VALUES (?, ?, ?)", new Object[]{kind, name, data});
    }

    /** The pending records (those that wait for startSync). */
    public int countRecords() {
        return (int) DatabaseUtils.queryNumEntries(db(), "records", "kind = ?", new String[]{String.valueOf(PENDING)});
    }

    /** Keeps the event as an offline row and uploads the offline rows. */
    public void recordEvent(String name, Map<String, Object> params) {
        // Map values become JSON fields. Then all offline rows, not only this one, are queued for
        // upload.
        insertOfflineRow(name, new JSONObject(params).toString());
        uploadOfflineRecords();
    }

    public void startSync() {
        upload(PENDING);
    }

    public void uploadOfflineRecords() {
        upload(OFFLINE);
    }

    private void upload(final int kind) {
        TaskExecutor.getInstance().executeOnPool(new AbstractTask() {
            @Override
            public void doWork() {
                send(kind);
            }
        }, 1);
    }

    synchronized void send(int kind) {
        JSONArray events = new JSONArray();
        // Stays -1 when no row of this kind exists, which ends send without any request.
        long lastId = -1;
        // try-with-resources closes the cursor on every path, including the early returns.
        try (Cursor cursor = db().rawQuery("SELECT id, name, data FROM records WHERE kind = ? ORDER BY id",
                new String[]{String.valueOf(kind)})) {
            while (cursor.moveToNext()) {
                lastId = cursor.getLong(0);
                // data must hold the text of a JSON object; otherwise a JSONException ends this
                // send with nothing posted or deleted.
                events.put(new JSONObject().put("name", cursor.getString(1)).put("data", new JSONObject(cursor.getString(2))));
            }
            if (lastId < 0) {
                return;
            }
            // Without an address the rows stay in the table for a later upload.
            if (TextUtils.isEmpty(uploadUrl)) {
                Logger2.log(TAG, "no upload address: " + events.length() + " events kept");
                return;
            }
            JSONObject body = new JSONObject().put("device", new JSONObject(DeviceInfoProvider.getInstance().info))
                    .put("events", events);
            EventMessage answer = new HttpClient().postJson(uploadUrl, body.toString());
            Logger2.log(TAG, "upload of " + events.length() + " events to " + uploadUrl + ": " + answer.getCode());
            if (answer.getCode() >= 200 && answer.getCode() < 300) {
                // Deletes only up to the last id sent. If ids 3, 4 and 7 went up, lastId is 7, and
                // a row 8 inserted during the request stays for the next upload. Any answer
                // outside 2xx keeps all rows.
                db().execSQL("DELETE FROM records WHERE kind = ? AND id <= ?", new Object[]{kind, lastId});
            }
        } catch (JSONException e) {
            Logger2.error(TAG, "bad event data: " + e);
        }
    }
}
