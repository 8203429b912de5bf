package com.xiaomi.gamecenter.sdk.anti.core.reporter;

/** Stand-in for the anti-addiction SDK's play-time heartbeat (outside code that can't be had here): its switch. */
public class HeartBeatTimeReporter {
    public static boolean reportEnabled = true;
}
