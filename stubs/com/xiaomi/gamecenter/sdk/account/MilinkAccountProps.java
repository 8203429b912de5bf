package com.xiaomi.gamecenter.sdk.account;

/** Stand-in for the vendor's long-connection account properties (outside code that can't be had here). */
public class MilinkAccountProps {
}
