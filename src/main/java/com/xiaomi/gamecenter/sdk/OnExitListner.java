package com.xiaomi.gamecenter.sdk;

/** The game's listener for the exit dialog: 10001 when the player confirms the exit. */
public interface OnExitListner {
    void onExit(int code);
}
