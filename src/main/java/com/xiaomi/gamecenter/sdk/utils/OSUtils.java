package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;

/** The device's system build family, told by its maker. */
public final class OSUtils {
    public enum ROM {
        MIUI, EMUI, ColorOS, FuntouchOS, Flyme, Other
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
