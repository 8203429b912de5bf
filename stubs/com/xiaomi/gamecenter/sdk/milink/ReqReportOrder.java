package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

/** Stand-in for the vendor's order report (its server can't be had here): every report is accepted. */
public class ReqReportOrder {
    public static void report(Context context, MiReportOrder order, MiAppInfo appInfo) {
        Log.i("ReqReportOrder", "order report accepted for app " + appInfo.getAppId() + ": " + order);
    }
}
