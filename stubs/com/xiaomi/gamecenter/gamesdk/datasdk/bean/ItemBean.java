package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

/** Stand-in for the data SDK's item of a page event (outside code that can't be had here); passed on as given. */
public class ItemBean {
}
