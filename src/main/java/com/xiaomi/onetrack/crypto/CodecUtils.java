package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.SettingsUtils;

import java.security.SecureRandom;

/** Base64 forms of the store's bytes and keys, and the app's local secret. */
public final class CodecUtils {
    private CodecUtils() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /** The upload key: the key exchange hands it out in base64. */
    public static byte[] decodeKey(String key) {
        return decode(key);
    }

    /** The local secret that the stored events are encrypted with: random bytes made once and kept in the app's own settings. */
    public static synchronized String getKey() {
        String key = SettingsUtils.getLocalSecret();
        if (key.isEmpty()) {
            byte[] secret = new byte[32];
            new SecureRandom().nextBytes(secret);
            key = encode(secret);
            SettingsUtils.setLocalSecret(key);
        }
        return key;
    }
}
