package com.xiaomi.gamecenter.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.xiaomi.onetrack.crypto.HashUtils;

/** MD5 digests as lower-case hex. */
public final class MD5 {
    private MD5() {
    }

    public static String getDigest(String text) {
        return text == null ? null : getDigestOfBytes(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String getDigestOfBytes(byte[] data) {
        return digest("MD5", data);
    }

    /** The hex digest of the data under the algorithm; the client's hash helpers share it. */
    public static String digest(String algorithm, byte[] data) {
        try {
            return HashUtils.toHexString(MessageDigest.getInstance(algorithm).digest(data), true);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
