/*
 * RSA-encrypts small byte arrays, such as the AES key ConfigManager sends, with a public key
 * parsed from X.509-encoded bytes. encrypt uses a key string held in the class, decoded in
 * loadPublicKey, while encryptWithKey takes key bytes from the caller; both return null instead of
 * throwing when anything fails.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

    public static final String PLACEHOLDER_PEM = null;

    private static final String PLACEHOLDER_KEY_B = null;

    private static final String PLACEHOLDER_KEY_C = null;

    private static final String PLACEHOLDER_KEY_D = null;

    private static final String PLACEHOLDER_KEY_E = null;

    public static byte[] encrypt(byte[] data) throws Exception {
        try {
            RSAPublicKey rSAPublicKey = loadPublicKey(Base64DecryptUtils.decrypt(new byte[]{}, 174));
            // The cipher comes from a named provider, unlike encryptWithKey, which lets the
            // platform choose.
            Cipher instance = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 60));
            instance.init(Cipher.ENCRYPT_MODE, rSAPublicKey);
            return instance.doFinal(data);
        } catch (Exception e) {
            // Failure is logged and reported as null, so callers must check the result even though
            // the method declares Exception.
            Logger2.error(Logger2.makeTag(Base64DecryptUtils.decrypt(new byte[]{}, 14)), HexDecryptUtils.decrypt(new byte[]{}, 37), e);
            return null;
        }
    }

    private static RSAPublicKey generatePublicKey(byte[] keyBytes) throws Exception {
        return (RSAPublicKey) KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 110))
                .generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    /**
     * Given X.509 public key bytes and an AES key, returns the RSA ciphertext, or null if key
     * parsing or encryption throws.
     */
    public static byte[] encryptWithKey(byte[] pubKeyBytes, byte[] aesKey) {
        byte[] encryptedBytes = null;
        try {
            RSAPublicKey pubKey = generatePublicKey(pubKeyBytes);
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 227));
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            encryptedBytes = cipher.doFinal(aesKey);
        } catch (Exception ex) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 116), ex);
        }
        return encryptedBytes;
    }

    private static RSAPublicKey loadPublicKey(String publicKeyStr) throws Exception {
        KeyFactory x509Factory = null;
        // From API 28 the factory comes from the default provider lookup; below that a named
        // provider is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // android 9.0
            x509Factory = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 111));
        } else {
            x509Factory = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 206), HexDecryptUtils.decrypt(new byte[]{}, 216));
        }

        // The key string is decoded by CodecUtils into X.509 bytes; a malformed string throws here
        // and encrypt turns that into null.
        return (RSAPublicKey) x509Factory.generatePublic(new X509EncodedKeySpec(CodecUtils.decode(publicKeyStr)));
    }
}
