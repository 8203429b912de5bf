package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * The program's one logger over android.util.Log. Its callers use several names for the same levels:
 * debug (d, debug, logDebug, verbose), info (log, info, logInfo, logEvent, logTask, record),
 * warning (warn, logWarning, logWarn) and error (e, error, logError).
 */
public final class Logger2 {
    /** Debug logging of the analytics store is on. */
    public static boolean debugEnabled = true;
    /** The analytics store's debug mode (no upload delay, strict thread checks) is off. */
    public static boolean debugMode = false;

    private Logger2() {
    }

    public static String makeTag(String name) {
        return name;
    }

    public static String tag(String name) {
        return makeTag(name);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(tag, String.valueOf(msg), t);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg, Throwable t) {
        Log.i(tag, String.valueOf(msg), t);
    }

    public static void info(String tag, String msg) {
        log(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        log(tag, msg);
    }

    public static void logEvent(String tag, String msg) {
        log(tag, msg);
    }

    public static void logTask(String tag, String msg) {
        log(tag, msg);
    }

    public static void record(String tag, String msg) {
        log(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logWarning(String tag, String msg) {
        warn(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }
}
