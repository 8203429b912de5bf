/*
 * Forwards the client's debug, info and error messages to Logger2, using DEF_TAG when the caller
 * gives no tag.
 */
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

import com.xiaomi.onetrack.util.Logger2;

/** The game-center client's log calls, with or without a tag, written through the program's one logger. */
public final class Logger {
    public static final String DEF_TAG = "MiGameSDK";

    private Logger() {
    }

    public static void d(String msg) {
        Logger2.d(DEF_TAG, msg);
    }

    public static void d(String tag, String msg) {
        Logger2.d(tag, msg);
    }

    public static void i(String msg) {
        // Info-level calls go to Logger2.log, not to a method named for the info level.
        Logger2.log(DEF_TAG, msg);
    }

    public static void i(String tag, String msg) {
        Logger2.log(tag, msg);
    }

    public static void e(String msg) {
        Logger2.e(DEF_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Logger2.e(tag, msg);
    }

    public static String getStackTraceString(Throwable t) {
        // Turns a throwable and its causes into one string through Android's Log, for passing to
        // e.
        return Log.getStackTraceString(t);
    }
}
