package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The device's system build family, told by its maker. */
public final class OSUtils {
    public enum ROM {
        MIUI("ro.miui.ui.version.name"), EMUI("ro.build.version.emui"), ColorOS("ro.build.version.opporom"),
        FuntouchOS("ro.vivo.os.version"), Flyme("ro.build.display.id"), Other(null);

        /** The system property that holds the build family's version. */
        private final String versionKey;

        ROM(String versionKey) {
            this.versionKey = versionKey;
        }

        /** The build family's version, or null when the device doesn't say. */
        public String getVersion() {
            if (versionKey == null) {
                return null;
            }
            try {
                String version = (String) Class.forName("android.os.SystemProperties")
                        .getMethod("get", String.class).invoke(null, versionKey);
                return TextUtils.isEmpty(version) ? null : version;
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }

        /** The version's first number (14 of "V14.0.2"), or -1. */
        public int getBaseVersion() {
            String version = getVersion();
            Matcher number = version == null ? null : Pattern.compile("\\d+").matcher(version);
            return number != null && number.find() ? Integer.parseInt(number.group()) : -1;
        }
    }

    private OSUtils() {
    }

    public static ROM getRomType() {
        String maker = String.valueOf(Build.MANUFACTURER).toLowerCase(java.util.Locale.ROOT);
        switch (maker) {
            case "xiaomi":
                return ROM.MIUI;
            case "huawei":
                return ROM.EMUI;
            case "oppo":
                return ROM.ColorOS;
            case "vivo":
                return ROM.FuntouchOS;
            case "meizu":
                return ROM.Flyme;
            default:
                return ROM.Other;
        }
    }

    /** The same as getRomType (callers use both names). */
    public static ROM getRom() {
        return getRomType();
    }
}
