package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the web (H5) billing module (outside code that can't be had here): it is off on this host; its
 * page address is unknown here (empty), and its thread runs the tasks it is given.
 */
public class HyUtils {
    public static String urlPrefix = "";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static String getUrlParams(Context context) {
        return "?pkg=" + context.getPackageName();
    }

    public static boolean isHyEnabled(Context context) {
        return false;
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
