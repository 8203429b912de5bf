package com.xiaomi.onetrack.util;

import android.text.TextUtils;

/** Reads a system property, with a default for one that is unset or unreadable. */
public final class PropertyUtil {
    private PropertyUtil() {
    }

    public static String get(String key, String defaultValue) {
        String value = DeviceUtil.digestString(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
