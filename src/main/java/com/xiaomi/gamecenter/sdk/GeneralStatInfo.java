package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.utils.ReportData;

/** Values that the client's statistics carry: the logged-in user's fuid (0 when there is none) goes to the data reporter. */
public final class GeneralStatInfo {
    private GeneralStatInfo() {
    }

    public static void setFuid(long value) {
        ReportData.setFuid(value);
    }
}
