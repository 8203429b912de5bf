package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;

/** The float ball's menu: the last message it shows. The menu's view comes with the float ball's own work. */
public class FloatMenuManager {
    private static final FloatMenuManager INSTANCE = new FloatMenuManager();

    private MiMsgEntity message;

    public static FloatMenuManager getInstance() {
        return INSTANCE;
    }

    public void updateMessage(MiMsgEntity message) {
        this.message = message;
    }

    public void release() {
        message = null;
    }
}
