package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

/** The client's message channel for the float ball; released when the game exits. */
public class SDKMessageManager {
    private static final SDKMessageManager INSTANCE = new SDKMessageManager();

    public static SDKMessageManager getInstance() {
        return INSTANCE;
    }

    public void release() {
        MiMsgManager.getInstance().clear();
        MiMsgManager.getInstance().setActivity(null);
    }
}
