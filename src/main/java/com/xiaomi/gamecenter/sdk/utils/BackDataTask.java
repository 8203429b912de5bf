package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/** The player went back from a page: a back event goes to the data SDK and the page before is current again. */
public class BackDataTask implements Runnable {
    private final PageBean page;
    private final List<ItemBean> items;

    public BackDataTask(String page, String pageId, String position, String positionId, String contentType,
                        String contentId, String extra, List<ItemBean> items) {
        this.page = new PageBean(page, pageId, position, positionId, contentType, contentId, extra);
        this.items = items;
    }

    @Override
    public void run() {
        if (ReportData.header == null) {
            ReportData.startEvent();
        }
        ReportData.eventBean = new EventBean("back", page, ReportData.lastPb, items, 0);
        ReportData.pageBean = ReportData.lastPb;
        DataSDK.addEvent(ReportData.eventBean);
    }
}
