package com.xiaomi.gamecenter.sdk.notice;

/** Stand-in for the vendor's notice-request listener (outside code that can't be had here). */
public abstract class RequestListener {
    public abstract void onFinished();

    public abstract void onResult(String notice);
}
