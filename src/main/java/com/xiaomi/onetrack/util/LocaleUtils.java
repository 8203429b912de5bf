package com.xiaomi.onetrack.util;

/** Writes a locale such as zh_CN in its tag form, zh-CN. */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    public static String formatLocale(String locale) {
        return locale == null ? "" : locale.replace('_', '-');
    }
}
