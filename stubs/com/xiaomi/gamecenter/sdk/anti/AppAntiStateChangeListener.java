package com.xiaomi.gamecenter.sdk.anti;

/** Stand-in for the anti-addiction SDK's state listener (outside code that can't be had here): its callback type. */
public class AppAntiStateChangeListener {
    public interface AntiStateCallback {
        boolean isIdVerified();
    }
}
