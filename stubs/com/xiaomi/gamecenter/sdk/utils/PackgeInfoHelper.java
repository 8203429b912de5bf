package com.xiaomi.gamecenter.sdk.utils;

/** Stand-in for the game center's package info (outside code that can't be had here): it knows no package. */
public class PackgeInfoHelper {
    private static final PackgeInfoHelper INSTANCE = new PackgeInfoHelper();

    public static PackgeInfoHelper getInstance() {
        return INSTANCE;
    }

    public AccountType getAccountType(String packageName) {
        return null;
    }
}
