/*
 * Typed get and put on the application's default SharedPreferences, which are fetched through
 * ContextProvider on every call, so ContextProvider must already hold a context. Getters return
 * the given default for an absent key; puts use apply, which writes to disk in the background.
 */
package ad.core.manager;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.lifecycle.hook.ContextProvider;

/** The app's one key/value store: the default SharedPreferences of the application. */
public final class PrefsStore {
    private PrefsStore() {
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ContextProvider.getInstance().getContext());
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        // apply returns at once; reads in this process see the new value immediately, before it
        // reaches disk.
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
