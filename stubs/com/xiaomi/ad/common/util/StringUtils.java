package com.xiaomi.ad.common.util;

/** Stand-in for the ad SDK's string helper (outside code that can't be had here). */
public final class StringUtils {
    private StringUtils() {
    }

    /** The text without surrounding white space; null stays null. */
    public static String normalize(String text) {
        return text == null ? null : text.trim();
    }
}
