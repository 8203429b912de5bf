/*
 * Reads and writes string values by key in the private preferences file game_center_channel; get
 * returns null for a key never stored, and put saves asynchronously through apply.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

/** The client's stored channel values, in its own preferences file. */
public final class ChannelPreference {
    private static final String FILE = "game_center_channel";

    private ChannelPreference() {
    }

    public static String get(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void put(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
