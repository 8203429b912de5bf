/*
 * Builds the clicked spot's PageBean once, at construction, and files a "click" event each time it
 * runs.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/** A click on a page: a click event goes to the data SDK, from the trace's current page. */
public class ClickDataTask implements Runnable {
    private final PageBean page;
    private final List<ItemBean> items;

    public ClickDataTask(String page, String pageId, String position, String positionId, String contentType,
                         String contentId, String extra, List<ItemBean> items) {
        this.page = new PageBean(page, pageId, position, positionId, contentType, contentId, extra);
        this.items = items;
    }

    @Override
    public void run() {
        // Sets up the report header first when it is still null, so no event is added before that
        // setup.
        if (ReportData.header == null) {
            ReportData.startEvent();
        }
        // The new event replaces the shared ReportData.eventBean. ReportData.pageBean is its
        // source page and is left unchanged, so a click doesn't move the current page.
        ReportData.eventBean = new EventBean("click", page, ReportData.pageBean, items, 0);
        DataSDK.addEvent(ReportData.eventBean);
    }
}
