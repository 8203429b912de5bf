/*
 * Encrypts and decrypts strings with a key derived by padKey, and uses the same 16 bytes as both
 * the key and the IV. encrypt wraps the cipher bytes in unwrapped Base64, and decrypt reverses
 * both steps. At the byte level, failures give null; at the string level, they give an empty
 * string. The algorithm and transformation names are decoded at runtime.
 */
package ad.core.manager;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {
    /**
     * This charset turns both the content and the key into bytes.
     */
    public static Charset charset = Charset.forName(HexDecryptUtils.decrypt(new byte[] {  }, 19));

    static {
        // Decoded values are not kept
        Base64DecryptUtils.decrypt(new byte[] {  }, 113);
        HexDecryptUtils.decrypt(new byte[] {  }, 248);
    }

    public static byte[] encryptBytes(String content, String key) {
        try {
            byte[] padKey = padKey(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(padKey, HexDecryptUtils.decrypt(new byte[] {  }, 75));
            Cipher instance = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[] {  }, 7));
            // Because the IV equals the key bytes, a given key always gives the same IV, so equal
            // plaintexts encrypt to equal outputs.
            instance.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(padKey));
            return instance.doFinal(content.getBytes(charset));
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String encrypted, String key) {
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        try {
            // Malformed Base64 makes decode throw IllegalArgumentException, which the catch below
            // turns into an empty string.
            byte[] decode = Base64.decode(encrypted.getBytes(), Base64.NO_WRAP);
            if (decode != null) {
                byte[] decryptBytes = decryptBytes(decode, key);
                if (decryptBytes != null) {
                    // The result is built with the platform default charset, not the charset field
                    // used on the encrypting side.
                    return new String(decryptBytes);
                }
                return "";
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String encrypt(String content, String key) {
        byte[] encryptBytes = encryptBytes(content, key);
        if (encryptBytes != null) {
            return new String(Base64.encode(encryptBytes, Base64.NO_WRAP));
        }
        return "";

    }

    /**
     * Takes the first 16 key bytes and pads any shortfall with ASCII '0' (48). For example, "abc"
     * becomes "abc0000000000000", and longer keys are cut to 16 bytes.
     */
    public static byte[] padKey(String key) {
        byte[] keyBytes = key.getBytes(charset);
        byte[] bytes = new byte[16];
        for (int i = 0; i < 16; i++) {
            if (keyBytes.length > i) {
                bytes[i] = keyBytes[i];
            } else {
                bytes[i] = (byte) 48;
            }
        }
        return bytes;
    }

    public static byte[] decryptBytes(byte[] decrypted, String key) {
        try {
            byte[] padKey = padKey(key);
            // The names here are decoded separately from those in encryptBytes, and round trips
            // work only when both name matching ciphers.
            SecretKeySpec secretKeySpec = new SecretKeySpec(padKey, Base64DecryptUtils.decrypt(new byte[] {  }, 157));
            Cipher instance = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[] {  }, 90));
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(padKey));
            return instance.doFinal(decrypted);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
