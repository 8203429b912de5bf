package com.xiaomi.gamecenter.sdk.log;

import java.nio.charset.StandardCharsets;

import com.xiaomi.gamecenter.sdk.utils.MD5;

/** SHA-1 of a text, as lower-case hex. */
public final class SocketTouch {
    private SocketTouch() {
    }

    public static String transform(String text) {
        return MD5.digest("SHA-1", text.getBytes(StandardCharsets.UTF_8));
    }
}
