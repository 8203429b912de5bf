package com.android.lib.string.decrypt;

import java.util.Arrays;

/**
 * Stand-in for the string-encryption runtime (its Base64 form). The encrypted texts are not in the
 * source (their byte arrays are empty), so nothing is decoded here: each call returns a placeholder that is
 * the same for the same arguments.
 */
public final class Base64DecryptUtils {
    private Base64DecryptUtils() {
    }

    public static String decrypt(byte[] data, int key) {
        String name = "hidden_b" + key;
        return data == null || data.length == 0 ? name : name + "_" + Integer.toHexString(Arrays.hashCode(data));
    }
}
