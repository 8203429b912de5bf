package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import java.util.List;

/**
 * Stand-in for the data SDK's event (outside code that can't be had here): its type, the page it happens on, the
 * page it came from, its items and value, and the header and trace id the SDK gives it when it takes it.
 */
public class EventBean {
    public final String type;
    public final PageBean page;
    public final PageBean fromPage;
    public final List<ItemBean> items;
    public final long value;
    public String header;
    public String traceId;

    public EventBean(String type, PageBean page, PageBean fromPage, List<ItemBean> items, long value) {
        this.type = type;
        this.page = page;
        this.fromPage = fromPage;
        this.items = items;
        this.value = value;
    }

    @Override
    public String toString() {
        return "{type=" + type + ", page=" + page + ", from=" + fromPage + ", items=" + items + ", value=" + value
                + ", traceId=" + traceId + ", header=" + header + "}";
    }
}
