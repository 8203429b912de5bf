package com.xiaomi.ad.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the ad SDK's preferences helper (outside code that can't be had here): one SharedPreferences file. */
public class PrefsHelper {
    private final SharedPreferences prefs;

    public PrefsHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
