/*
 * Encrypts and decrypts byte arrays with a raw key wrapped in a SecretKeySpec. String helpers
 * convert between text, hex and URL-safe Base64 and pass their work to encrypt, decrypt or
 * decryptWithKeyString. Each of those three builds a fresh Cipher per call, using names supplied
 * by the decrypt helpers, and logs and returns null on any failure. The static initializer
 * prepares the shared KeyGenerator that only generateKey uses. sortAndHash hands its sorted text
 * to HashUtils.hashStringOrEmpty.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.HexUtils;
import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * Shared by every generateKey call. If the static initializer could not obtain it, it stays
     * null and generateKey throws NullPointerException.
     */
    private static KeyGenerator keyGenerator;
    private static final String cipherTransform;
    private static final String ivAlgorithm;
    private static final String keyAlgorithm;

    /**
     * Parses two hex characters per byte, high digit first, in either letter case. For "0aff" it
     * yields 0*16+10 = 10 and 15*16+15 = 255, which the cast stores as -1. Null or empty input
     * gives null. Because the length is halved, an odd trailing character is ignored. A non-hex
     * character makes Integer.parseInt throw NumberFormatException.
     */
    private static byte[] hexToBytes(String str) {
        if (str == null || str.length() < 1) {
            return null;
        }
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < str.length() / 2; i++) {
            int pos = i * 2;
            int next = pos + 1;
            bytes[i] = (byte) ((Integer.parseInt(str.substring(pos, next), 16) * 16) + Integer.parseInt(str.substring(next, pos + 2), 16));
        }
        return bytes;
    }

    /**
     * Any failure is logged and returned as null rather than thrown, including a null key or one
     * the cipher rejects.
     */
    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, HexDecryptUtils.decrypt(new byte[]{}, 206));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 180));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag(Base64DecryptUtils.decrypt(new byte[]{}, 87)), Base64DecryptUtils.decrypt(new byte[]{}, 207), e);
            return null;
        }
    }

    /**
     * Follows the same flow as decrypt, but the key arrives as text and is converted with the
     * platform default charset, matching how encryptToBytes converts its key.
     */
    private static byte[] decryptWithKeyString(byte[] data, String key) {
        try {
            byte[] bytes = toBytes(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, Base64DecryptUtils.decrypt(new byte[]{}, 153));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 255));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag(Base64DecryptUtils.decrypt(new byte[]{}, 45)), HexDecryptUtils.decrypt(new byte[]{}, 170), e);
            return null;
        }
    }

    private static byte[] toBytes(String str) {
        if (str != null) {
            return str.getBytes();
        }
        return null;
    }

    /**
     * On failure it logs the exception, then logs the input and key lengths in a second entry, and
     * returns null.
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, Base64DecryptUtils.decrypt(new byte[]{}, 174));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 251));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 111), e);
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 170), Base64DecryptUtils.decrypt(new byte[]{}, 233) + data.length + Base64DecryptUtils.decrypt(new byte[]{}, 100) + key.length);
            return null;
        }
    }

    /**
     * Each call returns the encoded bytes of a new key from the shared generator, which the static
     * block set to key size 128.
     */
    public static byte[] generateKey() {
        return keyGenerator.generateKey().getEncoded();
    }

    public static String encryptToHex(String str, String key) {
        return HexUtils.toHexString(encryptToBytes(str, key));
    }

    /**
     * Both the text and the key are converted with the platform default charset before encrypt.
     */
    private static byte[] encryptToBytes(String str, String key) {
        return encrypt(str.getBytes(), key.getBytes());
    }

    /**
     * URL_SAFE replaces '+' and '/' with '-' and '_', and NO_WRAP drops line breaks. '=' padding
     * is kept because NO_PADDING is not set. decryptFromBase64 decodes with the same flags.
     */
    public static String encryptToBase64(String str, String key) {
        return Base64.encodeToString(encryptToBytes(str, key), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String decryptFromBase64(String str, String key) {
        return new String(decryptWithKeyString(Base64.decode(str, Base64.URL_SAFE | Base64.NO_WRAP), key));
    }

    public static String decryptHex(String str, String key) {
        return new String(decryptWithKeyString(hexToBytes(str), key));
    }

    /**
     * Only the sorted text is hashed, so the same characters in any order give the same result:
     * "cab" and "bca" both hash as "abc". Empty input gives "", and an exception is logged and
     * also yields "".
     */
    public static String sortAndHash(String str) {
        String result = "";
        try {
            // Sort the characters of the input before hashing.
            char[] charArray = (str + KeyStoreCipher.emptyString).toCharArray();
            // Position i is compared with each j below the last index and swapped when it holds
            // the smaller character. Tracing "cab": i=1 swaps a and c to give "acb", then i=2
            // swaps b and c to give "abc". Cost is quadratic in the length.
            for (int i = 0; i < charArray.length; i++) {
                for (int j = 0; j < charArray.length - 1; j++) {
                    if (charArray[i] < charArray[j]) {
                        char tmp = charArray[i];
                        charArray[i] = charArray[j];
                        charArray[j] = tmp;
                    }
                }
            }
            result = HashUtils.hashStringOrEmpty(new String(charArray));
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 191), "" + Base64DecryptUtils.decrypt(new byte[]{}, 80));
        }
        return result;
    }

    static {
        try {
            // On failure the error is logged and the field stays null. The three string constants
            // below are assigned either way.
            keyGenerator = KeyGenerator.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 151));
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag(Base64DecryptUtils.decrypt(new byte[]{}, 108)), HexDecryptUtils.decrypt(new byte[]{}, 50), e);
        }
        keyAlgorithm = HexDecryptUtils.decrypt(new byte[]{}, 87);
        cipherTransform = Base64DecryptUtils.decrypt(new byte[]{}, 171);
        ivAlgorithm = Base64DecryptUtils.decrypt(new byte[]{}, 226);
    }
}
