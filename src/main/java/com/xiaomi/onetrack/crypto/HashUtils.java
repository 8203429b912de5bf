/*
 * Hashing helpers that run a MessageDigest over bytes, or over strings encoded with a given
 * charset, and render the digest as hex. The three digests come from getDefaultDigest,
 * getPrimaryDigest and getSecondaryDigest, each a new instance from getDigest. The string methods
 * encode text with getBytesWithCharset, digest it, then pass the bytes through toHexString to
 * encodeHex. hexDigestBytes works differently, formatting a BigInteger instead of using the digit
 * tables.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    private static final String charsetName = HexDecryptUtils.decrypt(new byte[]{}, 57);
    private static final char[] hexDigitsLower = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] hexDigitsUpper = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Null data gives "", and so does any digest or formatting failure, which is logged.
     * BigInteger(1, ...) reads the digest as a non-negative number, so a leading 1 bit adds no
     * minus sign. The result is lowercased whatever the format produces.
     */
    public static String hexDigestBytes(byte[] data) {
        String str = "";
        if (data != null) {
            try {
                MessageDigest instance = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 85));
                instance.update(data);
                str = String.format(HexDecryptUtils.decrypt(new byte[]{}, 168), new Object[]{new BigInteger(1, instance.digest())});
            } catch (Exception e) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 8), HexDecryptUtils.decrypt(new byte[]{}, 106) + e);
            }
        }
        return str.toLowerCase();
    }

    /**
     * Writes each byte as two characters, high nibble first, so the output is twice the input
     * length. Byte 0x3C gives digits[3] then digits[12]. Byte -1 gives digits[15] twice, because
     * masking with 240 and 15 drops the sign. data must not be null.
     */
    private static char[] encodeHex(byte[] data, char[] digits) {
        int length = data.length;
        char[] out = new char[(length << 1)];
        int i = 0;
        for (int j = 0; j < length; j++) {
            int next = i + 1;
            out[i] = digits[(data[j] & 240) >>> 4];
            i = next + 1;
            out[next] = digits[data[j] & 15];
        }
        return out;
    }

    /**
     * Each call fetches a new MessageDigest, so no digest object is shared between calls.
     */
    public static byte[] digestPrimary(byte[] data) {
        return getPrimaryDigest().digest(data);
    }

    public static byte[] digestBytesAlt(byte[] data) {
        return getSecondaryDigest().digest(data);
    }

    /**
     * Returns null both for null text and for an unknown charset name, so callers cannot tell the
     * two apart.
     */
    private static byte[] getBytesWithCharset(String str, String charset) {
        if (str == null) {
            return null;
        }
        try {
            return str.getBytes(charset);
        } catch (UnsupportedEncodingException unused) {
            return null;
        }
    }

    private static MessageDigest getDefaultDigest() {
        return getDigest(HexDecryptUtils.decrypt(new byte[]{}, 47));
    }

    /**
     * Rethrows an unknown algorithm as an unchecked RuntimeException that carries only the
     * message, so callers need no throws clause.
     */
    public static MessageDigest getDigest(String str) {
        try {
            return MessageDigest.getInstance(str);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Null or empty text gives "" without hashing. Other text is encoded with the platform default
     * charset.
     */
    public static String hashStringOrEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : hexDigestBytes(str.getBytes());
    }

    public static byte[] digestStringBytes(String str) {
        return getDefaultDigest().digest(getBytesWithCharset(str, Base64DecryptUtils.decrypt(new byte[]{}, 239)));
    }

    public static byte[] hashStringBytes(String str) {
        return digestPrimary(getBytesWithCharset(str, Base64DecryptUtils.decrypt(new byte[]{}, 225)));
    }

    public static byte[] hashStringBytesAlt(String str) {
        return digestBytesAlt(getBytesWithCharset(str, HexDecryptUtils.decrypt(new byte[]{}, 218)));
    }

    /**
     * Which digest each hex helper uses: hashStringHex and hashBytesHex use the primary digest,
     * hashStringHexAlt uses the default one, and hashStringHexAlt2 and hashBytesHexAlt use the
     * secondary one. All of them output lowercase hex.
     */
    public static String hashStringHex(String str) {
        return toHexString(hashStringBytes(str), true);
    }

    public static String hashStringHexAlt(String str) {
        return toHexString(digestStringBytes(str), true);
    }

    public static String hashStringHexAlt2(String str) {
        return toHexString(hashStringBytesAlt(str), true);
    }

    public static String hashBytesHex(byte[] data) {
        return toHexString(digestPrimary(data), true);
    }

    public static String hashBytesHexAlt(byte[] data) {
        return toHexString(digestBytesAlt(data), true);
    }

    private static MessageDigest getPrimaryDigest() {
        return getDigest(HexDecryptUtils.decrypt(new byte[]{}, 244));
    }

    private static MessageDigest getSecondaryDigest() {
        return getDigest(HexDecryptUtils.decrypt(new byte[]{}, 49));
    }

    public static String toHexString(byte[] data, boolean lowerCase) {
        char[] digits;
        if (lowerCase) {
            digits = hexDigitsLower;
        } else {
            digits = hexDigitsUpper;
        }
        return new String(encodeHex(data, digits));
    }

    /**
     * Same as hashStringHex, except the caller can choose uppercase digits.
     */
    public static String hash(String str, boolean lowerCase) {
        return toHexString(hashStringBytes(str), lowerCase);
    }
}
