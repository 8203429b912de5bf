package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

/**
 * Stand-in for the device vendor's OAID helper (vendor device-id code, not had here). This device has no
 * vendor id service, so it answers "none": an empty id.
 */
public class FallbackOaidHelper {
    public String getOaid(Context context) {
        return "";
    }
}
