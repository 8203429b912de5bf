package com.xiaomi.gamecenter.sdk.anti;

/** Stand-in for the anti-addiction SDK's switch (outside code that can't be had here): anti-addiction is on. */
public class MiAntiConstants {
    public static boolean antiEnabled = true;
}
