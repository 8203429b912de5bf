package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;

/** The game's registration with the game center (app id) and the account logged in for it. */
public class MiAppInfo implements Serializable {
    /** Version code of the game-center service app, read when the client connects to it. */
    public static long sServiceVerCode;

    private String appId;
    private transient MiAccountInfo account;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public MiAccountInfo getAccount() {
        return account;
    }

    public void setAccount(MiAccountInfo account) {
        this.account = account;
    }
}
