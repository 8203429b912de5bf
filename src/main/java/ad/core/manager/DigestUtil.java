package ad.core.manager;

import com.xiaomi.gamecenter.sdk.utils.MD5;

/** Digests of texts. */
public final class DigestUtil {
    private DigestUtil() {
    }

    /** The MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits. */
    public static String md5(String text) {
        return MD5.getDigest(text);
    }

    public static String digest(String text) {
        return md5(text);
    }
}
