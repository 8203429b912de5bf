/*
 * Every value lives in one private SharedPreferences file reached through AppContext's context, so
 * AppContext.init must run first. Getters fall back to empty strings, to 0 for the next update
 * time, and to the current default locale.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.core.AppContext;

import java.util.Locale;

/** The analytics store's saved values: credentials, the local secret, app-level config and its timing, locale and account. */
public final class SettingsUtils {
    static final String PREFS = "onetrack_settings";

    private SettingsUtils() {
    }

    static SharedPreferences prefs() {
        // Looked up on each call; the platform hands back the same cached instance for the same
        // file name.
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getConfigData() {
        return prefs().getString("config_data", "");
    }

    public static void setConfigData(String value) {
        // apply() updates memory at once and writes to disk in the background, so a crash right
        // after it can lose the value.
        prefs().edit().putString("config_data", value).apply();
    }

    public static void setConfigUpdateTime(long time) {
        prefs().edit().putLong("config_update_time", time).apply();
    }

    public static String getConfigJson() {
        return prefs().getString("config_json", "");
    }

    public static void setConfigJson(String value) {
        prefs().edit().putString("config_json", value).apply();
    }

    public static void setEtag(String value) {
        prefs().edit().putString("etag", value).apply();
    }

    public static long getNextUpdateTime() {
        return prefs().getLong("next_update_time", 0);
    }

    public static void setNextUpdateTime(long time) {
        prefs().edit().putLong("next_update_time", time).apply();
    }

    public static void setLastEventTime(long time) {
        prefs().edit().putLong("last_event_time", time).apply();
    }

    public static String getLocale() {
        // With no saved locale this returns the default locale's current form, such as en_US, so
        // the value follows system changes until a locale is saved.
        return prefs().getString("locale", Locale.getDefault().toString());
    }

    public static String getAccountId() {
        return prefs().getString("account_id", "");
    }

    public static String getLocalSecret() {
        return prefs().getString("local_secret", "");
    }

    public static void setLocalSecret(String value) {
        // commit() writes synchronously, so the secret is on disk before CodecUtils.getKey returns
        // it, and a later start reuses it instead of making a new one.
        prefs().edit().putString("local_secret", value).commit();
    }

    public static String getAccountName() {
        return prefs().getString("account_name", "");
    }
}
