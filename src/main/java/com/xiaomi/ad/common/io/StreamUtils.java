/*
 * Offers stream helpers: reading an InputStream fully into a byte array, turning bytes into a hex
 * string, and closing Closeables while ignoring errors. readStreamToBytes uses closeQuietly to
 * close the input it was given.
 */
package com.xiaomi.ad.common.io;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

public final class StreamUtils {
    public static byte[] readStreamToBytes(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (true) {
                int read = inputStream.read(buffer, 0, 8192);
                // read returns -1 at end of stream; any non-positive count ends the loop and
                // returns what has been collected.
                if (read <= 0) {
                    return byteArrayOutputStream.toByteArray();
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any read failure returns null rather than a partial array; the finally block still
            // closes the caller's stream.
            return null;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(byteArrayOutputStream);
        }
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b: bytes) {
            // Masking with 255 turns a signed byte into 0..255, for example -1 becomes 255 and
            // gives "ff".
            String hexString = Integer.toHexString(b & 255);
            // Single-digit values such as 10 give "a" and get a decoded prefix until they are two
            // characters long, so every byte takes the same width.
            while (hexString.length() < 2) {
                hexString = Base64DecryptUtils.decrypt(new byte[]{}, 167) + hexString;
            }
            stringBuilder.append(hexString);
        }
        return stringBuilder.toString();
    }

    /**
     * Null is ignored and close failures are swallowed, so this is usable in finally blocks and
     * error paths.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
