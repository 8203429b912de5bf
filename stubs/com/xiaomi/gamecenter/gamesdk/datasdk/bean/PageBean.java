package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import java.util.Arrays;

/**
 * Stand-in for the data SDK's page of an event (outside code that can't be had here): the page's name and id and
 * the five values the event gives on it (position, position id, content type, content id, extra).
 */
public class PageBean {
    public final String name;
    public final String id;
    public final String[] values;

    public PageBean(String name, String id, String... values) {
        this.name = name;
        this.id = id;
        this.values = values;
    }

    @Override
    public String toString() {
        return "{name=" + name + ", id=" + id + ", values=" + Arrays.toString(values) + "}";
    }
}
