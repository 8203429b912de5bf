/*
 * Keeps one process-wide in-memory cache of configuration records keyed by a string, backed by a
 * SQLite table reached through EventDatabaseHelper. Reads go through getConfig or getConfigItem,
 * which reload a key through loadConfig when it is absent from the cache or flagged dirty. The
 * typed getters then pick a named item out of the record's params array and read one field,
 * returning the caller's default on any miss or error. Writes run writeConfigs in one transaction
 * that updates or inserts each record and marks its key dirty, so the next read refreshes it.
 * Database work is posted to TaskWorker, and loadConfig and removeConfig block the caller until
 * that work finishes.
 */
package com.xiaomi.onetrack.storage2;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.schedule.TaskWorker;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton: the constructor is private and the only instance is created by InstanceHolder.
 */
public class ConfigManager2 {

    private static final String TAG = null;
    /**
     * Created once in the constructor from the application context; every database read and write
     * of this class goes through it.
     */
    private EventDatabaseHelper databaseHelper;

    /**
     * Maps a key to the last record loaded for it; a concurrent map lets lookups and updates from
     * different callers run without extra locking.
     */
    private ConcurrentHashMap<String, CacheRecord> cache;
    // Keys whose stored record was rewritten and must be reloaded from the database
    private ConcurrentHashMap<String, Boolean> dirtyFlags;
    private static final int DEFAULT_PERCENT = 100;

    /**
     * Runs on the first getInstance call, so AppContext.getContext() must already return a usable
     * context by then.
     */
    private ConfigManager2() {
        this.cache = new ConcurrentHashMap<>();
        this.dirtyFlags = new ConcurrentHashMap<>();

        Context context = AppContext.getContext();
        this.databaseHelper = new EventDatabaseHelper(context);
    }

    /**
     * Public entry point for parsePercent, so callers outside the class can use the same range
     * check.
     */
    public static int getPercent(JSONObject jsonObject) {
        return parsePercent(jsonObject);
    }

    /**
     * Static accessor that hands out the instance's private database helper.
     */
    public static EventDatabaseHelper getDatabaseHelper(ConfigManager2 manager) {
        return manager.databaseHelper;
    }

    /**
     * Static route into the private writeConfigs; it runs on the calling thread, unlike
     * saveConfigsAsync.
     */
    public static void saveConfigs(ConfigManager2 manager, ArrayList records) {
        manager.writeConfigs(records);
    }

    // Reads a percentage from the object; values outside 0..100 fall back to 100
    private static int parsePercent(JSONObject jsonObject) {
        // optInt yields 100 when the key is missing or not numeric; a read of 40 gives 40, while
        // 150 or -5 fail the range test and leave 100.
        int percent = 100;
        try {
            int value = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 197), 100);
            if (value >= 0 && value <= 100) {
                percent = value;
            }
        } catch (Exception e1) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 65),
            Base64DecryptUtils.decrypt(new byte[]{}, 120) + e1.getMessage());
        }
        return percent;
    }

    public static ConfigManager2 getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Returns null for an empty key without touching the cache. If the reload fails, whatever
     * record was cached before is still returned, or null when there was none.
     */
    public CacheRecord getConfig(String cacheKey) {
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 193),
        HexDecryptUtils.decrypt(new byte[]{}, 197) + cacheKey);
        if (TextUtils.isEmpty(cacheKey)) return null;
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 201),
        Base64DecryptUtils.decrypt(new byte[]{}, 173) + this.dirtyFlags + Base64DecryptUtils.decrypt(new byte[]{}, 253)
        + String.valueOf(this.cache.get(cacheKey)));
        try {
            // The containsKey test guards the unboxing of dirtyFlags.get, which would throw a
            // NullPointerException for a key never flagged.
            if ((this.cache.get(cacheKey) == null)
                    || ((this.dirtyFlags.containsKey(cacheKey)) && (this.dirtyFlags.get(cacheKey)))) {
                loadConfig(cacheKey);
            }
        } catch (Exception ex) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 138),
            Base64DecryptUtils.decrypt(new byte[]{}, 93) + ex.getMessage());
        }
        return this.cache.get(cacheKey);
    }

    /**
     * The typed getters share one pattern: find the item, read one field strictly, and let the
     * catch turn a missing or unconvertible field into the default. For example, an item holding
     * the string "true" yields true, because org.json coerces it.
     */
    public boolean getBoolean(String cacheKey, String cacheName, String key,
                              boolean defaultValue) {
        boolean result = defaultValue;
        try {
            JSONObject confItem = getConfigItem(cacheKey, cacheName);
            if (confItem == null) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 216),
                Base64DecryptUtils.decrypt(new byte[]{}, 132));
            } else {
                result = confItem.getBoolean(key);
            }
        } catch (Exception ex) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 160),
            HexDecryptUtils.decrypt(new byte[]{}, 251) + ex.toString());
        }
        return result;
    }

    /**
     * org.json's getString coerces numbers to text, so an item holding 5 yields "5"; a missing key
     * throws and yields the default.
     */
    public String getString(String cacheKey, String cacheName, String key,
                            String defaultValue) {
        String result = defaultValue;
        try {
            JSONObject serviceItem = getConfigItem(cacheKey, cacheName);
            if (serviceItem == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 159),
                HexDecryptUtils.decrypt(new byte[]{}, 192));
            } else {
                result = serviceItem.getString(key);
            }
        } catch (Exception ex) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 51),
            HexDecryptUtils.decrypt(new byte[]{}, 117) + ex.toString());
        }
        return result;
    }

    /**
     * getInt truncates doubles and parses numeric strings, so 2.9 or "2.9" gives 2.
     */
    public int getInt(String cacheKey, String cacheName, String key, int defaultValue) {
        int result = defaultValue;
        try {
            JSONObject config = getConfigItem(cacheKey, cacheName);
            if (config == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 31),
                Base64DecryptUtils.decrypt(new byte[]{}, 16));
            } else {
                result = config.getInt(key);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 43),
            HexDecryptUtils.decrypt(new byte[]{}, 102) + e.toString());
        }
        return result;
    }

    /**
     * Same coercion as getInt, but widened to long, so values above the int range survive.
     */
    public long getLong(String cacheKey, String cacheName, String key,
                        long defaultValue) {
        long result = defaultValue;
        try {
            JSONObject jsonObject = getConfigItem(cacheKey, cacheName);
            if (jsonObject == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 218),
                Base64DecryptUtils.decrypt(new byte[]{}, 129));
            } else {
                result = jsonObject.getLong(key);
            }
        } catch (Exception ex) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 54),
            HexDecryptUtils.decrypt(new byte[]{}, 249) + ex.toString());
        }
        return result;
    }

    /**
     * Integers and numeric strings are converted to double, so 3 yields 3.0.
     */
    public double getDouble(String cacheKey, String cacheName, String key,
                            double defaultValue) {
        double result = defaultValue;
        try {
            JSONObject item = getConfigItem(cacheKey, cacheName);
            if (item == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 132),
                Base64DecryptUtils.decrypt(new byte[]{}, 149));
            } else {
                result = item.getDouble(key);
            }
        } catch (Exception ex) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 44),
            Base64DecryptUtils.decrypt(new byte[]{}, 247) + ex.toString());
        }
        return result;
    }

    /**
     * Yields the empty string only when no record exists; a record whose content is null returns
     * null.
     */
    public String getStringConfig(String cacheKey) {
        CacheRecord confRecord = getConfig(cacheKey);
        if (confRecord == null) {
            return "";
        } else {
            return confRecord.content;
        }
    }

    /**
     * optString yields the empty string when the params field is missing.
     */
    public String getParamString(String cacheKey) {
        CacheRecord record = getConfig(cacheKey);
        if (record == null || record.params == null) {
            return "";
        }
        return record.params.optString(Base64DecryptUtils.decrypt(new byte[]{}, 227));
    }

    /**
     * optInt yields 0 when the params field is missing or not numeric, the same value as the
     * no-record case.
     */
    public int getIntConfig(String cacheKey) {
        CacheRecord record = getConfig(cacheKey);
        if (record == null || record.params == null) {
            return 0;
        }
        return record.params.optInt(HexDecryptUtils.decrypt(new byte[]{}, 103));
    }

    /**
     * Reads a flag from the record's top-level params, not from an item. It answers false when
     * there is no record, no params or no such key, and optBoolean also gives false for values
     * other than true or the string "true".
     */
    public boolean isEnabled(String cacheKey, String key) {
        boolean bool = false;
        try {
            CacheRecord confRecord = getConfig(cacheKey);
            if (confRecord != null) {
                JSONObject jSONObject = confRecord.params;
                if (jSONObject != null && jSONObject.has(key)) {
                    return confRecord.params.optBoolean(key);
                }
            }
        } catch (Exception ex) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 232),
            HexDecryptUtils.decrypt(new byte[]{}, 1) + ex.toString());
        }
        return bool;
    }

    /**
     * Returns 100 for an empty key. Unlike getConfig, this first load happens only when the key is
     * absent, though the getInt call below can still reload a dirty key through getConfigItem.
     */
    public long getSampleRate(String cacheKey, String cacheName) {
        long sampleRate = 100;
        if(TextUtils.isEmpty(cacheKey)) return sampleRate;
        try {
            if (cache.get(cacheKey) == null) loadConfig(cacheKey);
            if (cache.get(cacheKey) != null) {
                // -1 serves as the sentinel for no item value, so an item that explicitly stores
                // -1 is handled as if the value were missing.
                int rate = getInt(cacheKey, cacheName, HexDecryptUtils.decrypt(new byte[]{}, 139), -1);
                if (rate == -1) {
                    // No per-item value, fall back to the record's own rate
                    CacheRecord record = cache.get(cacheKey);
                    if (record != null) {
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 124) + record.timestamp);
                        return record.timestamp;
                    }
                }
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 245) + rate);
                // For example, an item value of 30 returns 30, widened to long.
                return rate;
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 192) + e.toString());
        }
        // Reached when the record is still not cached after a load attempt, or after an exception.
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 37));
        return 100;
    }

    /**
     * Waits without a timeout for the posted deletion. Any failure is only printed, and the key is
     * evicted from the cache either way, so the next read goes back to the database.
     */
    public void removeConfig(String cacheKey) {
        FutureTask<Integer> futureTask;

        // The task wraps a Runnable with a null result, so get() serves only to wait for
        // completion.
        futureTask = new FutureTask<Integer>(new DeleteRecordTask(this, cacheKey), null);
        TaskWorker.post(futureTask);
        try {
            futureTask.get();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        cache.remove(cacheKey);
    }

    /**
     * Returns at once; until the posted batch runs and flags the keys dirty, readers keep seeing
     * the cached values.
     */
    public void saveConfigsAsync(ArrayList<CacheRecord> records) {
        TaskWorker.post(new BatchInsertTask(this, records));
    }

    /**
     * All records are written in one transaction. Params or content that are null are left out of
     * the values, so an update keeps the columns already stored. On an exception, the transaction
     * ends without being marked successful, which rolls back the whole batch. Any other throwable
     * also ends the transaction and is rethrown.
     */
    private void writeConfigs(ArrayList<CacheRecord> records) {
        SQLiteDatabase database = null;
        try {
            database = this.databaseHelper.getWritableDatabase();
            database.beginTransaction();
            // The same clause serves both the row count and the update, bound to the record's
            // eventName.
            String whereClause = Base64DecryptUtils.decrypt(new byte[]{}, 107);
            for (CacheRecord record : records) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 87), record.eventName);
                contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 200), Long.valueOf(record.duration));

                if (record.params != null) {
                    contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 152), record.params.toString());
                }

                if (record.content != null) {
                    contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 39), record.content);
                }

                String cacheName = Base64DecryptUtils.decrypt(new byte[]{}, 224);

                // Update the existing row for this key, insert a new one otherwise
                if (DatabaseUtils.queryNumEntries(database, cacheName, whereClause, new String[]{record.eventName}) > 0L) {
                    int updated = database.update(HexDecryptUtils.decrypt(new byte[]{}, 126), contentValues, whereClause, new String[]{record.eventName});
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 133) + updated);
                } else {
                    long id = database.insert(Base64DecryptUtils.decrypt(new byte[]{}, 49), null, contentValues);
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 94) + id);
                }
                // Flagging each key makes the next read reload it. If a later record fails and the
                // batch rolls back, the keys already flagged are simply reloaded with their old
                // values.
                this.dirtyFlags.put(record.eventName, true);
            }
            // This only marks success; the commit itself happens at the endTransaction call after
            // the try block.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 125), e);
            if (database != null) {
                try {
                    database.endTransaction();
                } catch (Exception e1) {
                    Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 91),
                    HexDecryptUtils.decrypt(new byte[]{}, 177) + e1);
                }
            }
            return;
        } catch (Throwable t) {
            if (database != null) {
                try {
                    database.endTransaction();
                } catch (Exception e1) {
                    Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 220),
                    Base64DecryptUtils.decrypt(new byte[]{}, 101) + e1);
                }
            }
            throw t;
        }
        try {
            // Reached only on the success path, since both catch blocks end the transaction
            // themselves and leave the method.
            database.endTransaction();
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 161),
            HexDecryptUtils.decrypt(new byte[]{}, 168) + e);
        }
    }

    /**
     * Waits up to 5 seconds for the query. On a timeout, an exception or a null result, the cache
     * and the dirty flag are left unchanged, so a dirty key is retried on the next read.
     */
    public void loadConfig(String cacheKey) {
        FutureTask futureTask = new FutureTask<CacheRecord>(new CursorQueryTask(this, cacheKey));
        TaskWorker.post(futureTask);
        try {
            CacheRecord config = (CacheRecord) futureTask.get(5, TimeUnit.SECONDS);
            if (config != null) {
                this.cache.put(cacheKey, config);
                // The flag is cleared only after the new record is in the cache, so no reader can
                // see the flag cleared while the old record is still cached.
                this.dirtyFlags.put(cacheKey, false);

                if (Logger2.debugEnabled) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 9),
                    Base64DecryptUtils.decrypt(new byte[]{}, 127) + cacheKey + HexDecryptUtils.decrypt(new byte[]{}, 60) + config.toString());
                }
            }
        } catch (Exception ex) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 183),
            Base64DecryptUtils.decrypt(new byte[]{}, 246) + ex.toString());
        }
    }

    /**
     * Returns null for an empty key or name. Otherwise the record's params array is scanned in
     * order, and the first element whose name field equals cacheName wins.
     */
    private JSONObject getConfigItem(String cacheKey, String cacheName) {
        if (TextUtils.isEmpty(cacheKey) || TextUtils.isEmpty(cacheName)) return null;

        try {
            if (cache.get(cacheKey) == null
                    || ((dirtyFlags.containsKey(cacheKey) && dirtyFlags.get(cacheKey)))) {
                loadConfig(cacheKey);
            }

            CacheRecord record = cache.get(cacheKey);

            if (record != null) {
                JSONObject extras = record.params;
                if (extras != null) {
                    JSONArray jsonArray = extras.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 211));
                    if (jsonArray != null) {
                        // Return the first item whose name matches
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            // getJSONObject throws on an element that is not an object; the catch
                            // then ends the scan with null, even if a later element would match.
                            JSONObject obj = jsonArray.getJSONObject(i);
                            if (TextUtils.equals(cacheName,
                                    obj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 102)))) {
                                if (Logger2.debugEnabled) {
                                    String tag = HexDecryptUtils.decrypt(new byte[]{}, 229);
                                    String message = HexDecryptUtils.decrypt(new byte[]{}, 230) + (obj != null ? obj.toString() : "");
                                    Logger2.debug(tag, message);
                                }
                                return obj;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 74),
            Base64DecryptUtils.decrypt(new byte[]{}, 7) + ex.toString());
        }
        return null;
    }

    /**
     * Holder idiom: the class initializer, run once on the first get() call, builds the instance,
     * and JVM class initialization makes that creation thread-safe.
     */
    public static final class InstanceHolder {
        private static final ConfigManager2 INSTANCE;

        static {
            INSTANCE = new ConfigManager2();
        }
    
        private InstanceHolder() {
        }
    
        public static ConfigManager2 get() {
            return INSTANCE;
        }
    }
}
