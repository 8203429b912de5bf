/*
 * Typed reads and writes on named SharedPreferences files, where each file is looked up anew from
 * the application context on every call; a helper also flattens a JSON object into string pairs.
 * Writes use apply, so they reach disk in the background, but a read of the same file right after
 * already sees the new value. getFlag, setFlag and getValue simply pass through to the boolean and
 * int accessors.
 */
package ad.core.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.lifecycle.hook.ContextProvider;

/** Grouped key/value store: each group is a SharedPreferences file, each call names (group, key). */
public final class DownloadReporter {
    private DownloadReporter() {
    }

    /**
     * MODE_PRIVATE limits each file to this app; a file that does not exist yet is created when
     * something is first written to it.
     */
    private static SharedPreferences group(String file) {
        return ContextProvider.getInstance().getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean contains(String file, String key) {
        return group(file).contains(key);
    }

    /**
     * Returns def when the key is absent; a key stored with a different type makes
     * SharedPreferences throw ClassCastException.
     */
    public static long getLong(String file, String key, long def) {
        return group(file).getLong(key, def);
    }

    public static void putLong(String file, String key, long value) {
        group(file).edit().putLong(key, value).apply();
    }

    public static String getString(String file, String key, String def) {
        return group(file).getString(key, def);
    }

    public static void putString(String file, String key, String value) {
        group(file).edit().putString(key, value).apply();
    }

    public static int getInt(String file, String key, int def) {
        return group(file).getInt(key, def);
    }

    public static void putInt(String file, String key, int value) {
        group(file).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String file, String key, boolean def) {
        return group(file).getBoolean(key, def);
    }

    public static void putBoolean(String file, String key, boolean value) {
        group(file).edit().putBoolean(key, value).apply();
    }

    public static boolean getFlag(String file, String key, boolean def) {
        return getBoolean(file, key, def);
    }

    public static void setFlag(String file, String key, boolean value) {
        putBoolean(file, key, value);
    }

    /** The keys and values of a JSON object; empty when the text is no JSON object. */
    public static Map<String, String> parseToMap(String text) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(text);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns nested objects, arrays and numbers into their JSON text, so
                // every value ends up in the map as a string.
                map.put(key, json.optString(key));
            }
        } catch (Exception e) {
            // A null or malformed text, or a text that is a JSON array rather than an object, ends
            // up here, and the map comes back empty.
            Logger2.error("DownloadReporter", "not a JSON object: " + text);
        }
        return map;
    }

    public static int getValue(String file, String key, int def) {
        return getInt(file, key, def);
    }
}
