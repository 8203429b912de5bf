package com.xiaomi.gamecenter.sdk.utils;

import android.util.Log;

/** Stand-in for the vendor's event reporter (its server can't be had here): it logs each reported number. */
public class ReporterUtils {
    private static final ReporterUtils INSTANCE = new ReporterUtils();

    public static ReporterUtils getInstance() {
        return INSTANCE;
    }

    public void report(int num) {
        Log.i("ReporterUtils", "report " + num);
    }
}
