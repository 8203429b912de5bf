package com.xiaomi.gamecenter.sdk;

/** Values that the client's statistics carry: the logged-in user's fuid (0 when there is none). */
public final class GeneralStatInfo {
    private static volatile long fuid;

    private GeneralStatInfo() {
    }

    public static void setFuid(long value) {
        fuid = value;
    }
}
