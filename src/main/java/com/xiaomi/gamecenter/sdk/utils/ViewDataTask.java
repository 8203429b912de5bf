package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/**
 * A page was shown: it becomes the current page of the trace, the page before it is where the player came from,
 * and a view event goes to the data SDK. A trace starts if none has.
 */
public class ViewDataTask implements Runnable {
    private final PageBean page;
    private final List<ItemBean> items;

    public ViewDataTask(String page, String pageId, String position, String positionId, String contentType,
                        String contentId, String extra, List<ItemBean> items) {
        this.page = new PageBean(page, pageId, position, positionId, contentType, contentId, extra);
        this.items = items;
    }

    @Override
    public void run() {
        if (ReportData.header == null) {
            ReportData.startEvent();
        }
        ReportData.lastPb = ReportData.pageBean;
        ReportData.pageBean = page;
        ReportData.pageBeanQueue.offer(page);
        ReportData.eventBean = new EventBean("view", page, ReportData.lastPb, items, 0);
        DataSDK.addEvent(ReportData.eventBean);
    }
}
