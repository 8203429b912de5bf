package com.xiaomi.onetrack.crypto;

import android.provider.Settings;
import android.util.Base64;

import com.xiaomi.onetrack.core.AppContext;

/** Base64 forms of the store's bytes and keys, and the device's local secret. */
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

    /** The local secret that the stored events are encrypted with: the device's Android id. */
    public static String getKey() {
        return Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
