package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

/** A listener of the float ball's messages and of the message window's state. */
public interface MiMsgListener {
    void onFloatCreated();

    void onMessageReceived(MiMsgEntity entity);

    void onFloatDismissed();

    void onFloatPaused();
}
