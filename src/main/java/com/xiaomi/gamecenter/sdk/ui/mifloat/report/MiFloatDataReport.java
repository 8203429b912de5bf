package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.utils.ReportData;

/** The ball's events for the data reporter: the ball shown (a page view) and clicked. */
public final class MiFloatDataReport {
    private static final String PAGE = "float_ball";

    private MiFloatDataReport() {
    }

    public static void reportShow() {
        ReportData.createViewData(PAGE);
    }

    public static void reportFloatClick() {
        ReportData.createClickData(PAGE, "menu");
    }
}
