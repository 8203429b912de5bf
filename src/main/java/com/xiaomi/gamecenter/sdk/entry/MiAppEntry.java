package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;

/** The app's entry as the game-center requests and screens take it: its MiAppInfo. */
public class MiAppEntry implements Serializable {
    private final MiAppInfo appInfo;

    public MiAppEntry(MiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public MiAppInfo getAppInfo() {
        return appInfo;
    }
}
