/*
 * Encrypts and decrypts strings with a key pair held in a KeyStore. encrypt uses the public key
 * from the stored certificate and returns Base64 text, and decrypt reverses it with the private
 * key. Both first load the store and call ensureKeyExists, which creates the pair on demand. It
 * uses KeyPairGeneratorSpec on API 18 to 22, reflection on API 23 and later, and does nothing on
 * older releases. Both public methods are synchronized on the class, so their key creation and key
 * use never interleave.
 */
package com.xiaomi.onetrack.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyStoreCipher {
    /**
     * Built from zero bytes, so it is empty when the charset is accepted. If the charset is
     * refused, createEmptyString falls back to "".
     */
    public static final String emptyString = createEmptyString();
    private static final String keyAliasName = HexDecryptUtils.decrypt(new byte[]{}, 4);
    private static final String keyAlgorithmName = HexDecryptUtils.decrypt(new byte[]{}, 10);
    private static final String keyProvider = HexDecryptUtils.decrypt(new byte[]{}, 33);
    private static final String keyStoreType = HexDecryptUtils.decrypt(new byte[]{}, 47);

    /**
     * Returns null without throwing when no certificate is found for the alias, for example when
     * ensureKeyExists skipped or failed key creation. Errors from the Cipher or KeyStore calls
     * propagate to the caller.
     */
    public static synchronized String encrypt(Context context, String str) throws Exception {
        String result;
        Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 0));
        KeyStore keyStore = KeyStore.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 64));
        // A KeyStore must be loaded before any alias or key lookup. Passing null supplies no
        // stream or password.
        keyStore.load(null);
        ensureKeyExists(context, keyStore);
        Certificate certificate = keyStore.getCertificate(HexDecryptUtils.decrypt(new byte[]{}, 212));
        if (certificate != null) {
            cipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
            // Base64.DEFAULT output can contain line breaks, '+' and '/'. decrypt decodes with the
            // same flag.
            result = Base64.encodeToString(cipher.doFinal(str.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 157))), Base64.DEFAULT);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Unlike encrypt, a missing key does not become null. init throws and the exception reaches
     * the caller, as do Base64 and cipher errors on bad input.
     */
    public static synchronized String decrypt(Context context, String str) throws Exception {
        Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 27));
        KeyStore keyStore = KeyStore.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 25));
        keyStore.load(null);
        ensureKeyExists(context, keyStore);
        cipher.init(Cipher.DECRYPT_MODE, (PrivateKey) keyStore.getKey(HexDecryptUtils.decrypt(new byte[]{}, 104), null));
        byte[] decrypted = cipher.doFinal(Base64.decode(str, Base64.DEFAULT));
        return new String(decrypted, HexDecryptUtils.decrypt(new byte[]{}, 211));
    }

    private static String createEmptyString() {
        String str = "";
        try {
            return new String(new byte[0], HexDecryptUtils.decrypt(new byte[]{}, 13));
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 151), e.getMessage());
            return str;
        }
    }

    /**
     * Creates the pair only when the alias is absent. Below API 18 it returns without creating
     * anything, API 18 to 22 use createKeyPair, and later releases use createKeyPairReflective.
     * Every Throwable is logged and swallowed, so callers see a failure only later, as a null
     * certificate or a failing key lookup.
     */
    private static void ensureKeyExists(Context context, KeyStore keyStore) {
        try {
            if (!keyStore.containsAlias(HexDecryptUtils.decrypt(new byte[]{}, 49))) {
                int i = Build.VERSION.SDK_INT;
                if (i < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    return;
                }
                if (i < Build.VERSION_CODES.M) {
                    createKeyPair(context);
                } else {
                    createKeyPairReflective();
                }
            }
        } catch (Throwable th) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 246), th);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void createKeyPair(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // Certificate validity runs from the current moment to the same moment one year later.
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        end.add(Calendar.YEAR, 1);
        // The alias set in the spec names the stored entry. encrypt and decrypt later read the
        // keys back from the KeyStore by alias rather than using the pair this method generates.
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(HexDecryptUtils.decrypt(new byte[]{}, 34)).setSubject(new X500Principal(HexDecryptUtils.decrypt(new byte[]{}, 25))).setSerialNumber(BigInteger.valueOf(1337)).setStartDate(start.getTime()).setEndDate(end.getTime()).build();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 153));
        generator.initialize(spec);
        generator.generateKeyPair();
    }

    /**
     * Builds the spec and generator entirely through reflection, looking up classes, constructors,
     * fields and methods by name at run time. Any lookup or invocation failure is thrown to
     * ensureKeyExists, which logs it.
     */
    private static void createKeyPairReflective() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class builderClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 115));
        if (builderClass != null) {
            Constructor constructor = builderClass.getConstructor(new Class[]{String.class, Integer.TYPE});
            Class constantsClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 163));
            // Two static int fields are combined with bitwise OR into the builder's flags
            // argument. If they held 1 and 2, the builder would receive 3.
            int i = constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 236)).getInt(null) | constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 122)).getInt(null);
            Object builder = constructor.newInstance(new Object[]{HexDecryptUtils.decrypt(new byte[]{}, 174), Integer.valueOf(i)});
            // Each of these two builder calls takes a String array. The first receives two values
            // and the second receives one, all read from static fields of the constants class.
            builderClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 129), new Class[]{String[].class}).invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 149)).get(null), (String) constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 29)).get(null)}});
            builderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 151), new Class[]{String[].class}).invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 73)).get(null)}});
            // The no-argument method invoked here returns the finished spec, which is later passed
            // to initialize as an AlgorithmParameterSpec.
            Object spec = builderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 181), new Class[0]).invoke(builder, new Object[0]);
            Class generatorClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 29));
            if (generatorClass != null) {
                Method getInstanceMethod = generatorClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 169), new Class[]{String.class, String.class});
                // The static getInstance is invoked with two strings. The cast throws
                // ClassCastException unless the result is a KeyPairGenerator.
                KeyPairGenerator keyPairGenerator = (KeyPairGenerator) getInstanceMethod.invoke(null, new Object[]{HexDecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 156)});
                Method initializeMethod = generatorClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 165), new Class[]{AlgorithmParameterSpec.class});
                initializeMethod.invoke(keyPairGenerator, new Object[]{spec});
                // The returned pair is not kept. encrypt and decrypt later read the keys back from
                // the KeyStore.
                keyPairGenerator.generateKeyPair();
            }
        }
    }
}
