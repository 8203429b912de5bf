package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

/** An anti-addiction event (its name, its detail and its value, e.g. a play time) goes to the data SDK. */
public class AntiDataTask implements Runnable {
    private final long value;
    private final PageBean page;

    public AntiDataTask(long value, String name, String detail) {
        this.value = value;
        this.page = new PageBean(name, detail);
    }

    @Override
    public void run() {
        if (ReportData.header == null) {
            ReportData.startEvent();
        }
        ReportData.eventBean = new EventBean("anti", page, ReportData.pageBean, null, value);
        DataSDK.addEvent(ReportData.eventBean);
    }
}
