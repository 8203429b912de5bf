package com.xiaomi.gamecenter.sdk;

import android.content.Context;

/** Stand-in for the system's identifier service (outside code that can't be had here): this host offers none. */
public class IdentifierManager {
    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
