package com.xiaomi.gamecenter.sdk.utils;

/** Stand-in for the account kinds of the game center (outside code that can't be had here). */
public enum AccountType {
    GAME_CENTER
}
