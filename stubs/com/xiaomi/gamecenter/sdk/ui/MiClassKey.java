package com.xiaomi.gamecenter.sdk.ui;

/** Stand-in for the SDK's in-app screen keys (outside code that can't be had here). */
public class MiClassKey {
    public static final String LOGIN = "login";
}
