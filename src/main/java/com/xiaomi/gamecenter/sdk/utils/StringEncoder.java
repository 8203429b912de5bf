package com.xiaomi.gamecenter.sdk.utils;

import java.nio.charset.StandardCharsets;

/** SHA-256 of a text, as lower-case hex. */
public final class StringEncoder {
    private StringEncoder() {
    }

    public static String encode(String text) {
        return MD5.digest("SHA-256", text.getBytes(StandardCharsets.UTF_8));
    }
}
