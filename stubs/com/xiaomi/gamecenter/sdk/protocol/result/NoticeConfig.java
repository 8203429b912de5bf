package com.xiaomi.gamecenter.sdk.protocol.result;

/** Stand-in for the vendor's notice settings (its protocol can't be had here): the notice's id and where it shows. */
public class NoticeConfig {
    private final String id;
    private final int from;

    public NoticeConfig(String id, int from) {
        this.id = id;
        this.from = from;
    }

    public String getId() {
        return id;
    }

    public int getFrom() {
        return from;
    }
}
