package com.xiaomi.gamecenter.sdk.jar.oaid;

import android.content.Context;

/** Stand-in for the device vendors' OAID helper (outside code that can't be had here): this host has no OAID. */
public class OaidUtil {
    private static final OaidUtil INSTANCE = new OaidUtil();

    public static OaidUtil getInstance() {
        return INSTANCE;
    }

    public String getOaid(Context context) {
        return "";
    }
}
