/*
 * Thin adapters: each method forwards to StreamUtils or HashUtils, except disconnectQuietly, which
 * makes its own null check before disconnecting.
 */
package com.xiaomi.onetrack.util;

import com.xiaomi.ad.common.io.StreamUtils;
import com.xiaomi.onetrack.crypto.HashUtils;

import java.io.Closeable;
import java.io.InputStream;
import java.net.HttpURLConnection;

/** Stream and byte helpers of the analytics store, handed on to the program's existing ones. */
public final class HexUtils {
    private HexUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        StreamUtils.closeQuietly(closeable);
    }

    public static void disconnectQuietly(HttpURLConnection connection) {
        // Skipping null lets callers use this in a finally block even when the connection was
        // never opened.
        if (connection != null) {
            connection.disconnect();
        }
    }

    public static byte[] toByteArray(InputStream in) {
        return StreamUtils.readStreamToBytes(in);
    }

    public static String toHexString(byte[] data) {
        return HashUtils.toHexString(data, true);
    }
}
