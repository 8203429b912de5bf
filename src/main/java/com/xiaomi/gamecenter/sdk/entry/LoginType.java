package com.xiaomi.gamecenter.sdk.entry;

/** How a login is asked for; the service gets it with the login. */
public enum LoginType {
    DEFAULT
}
