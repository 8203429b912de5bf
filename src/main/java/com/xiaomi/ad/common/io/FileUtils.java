/*
 * Reads and writes whole files as strings or bytes, returning null or false on failure rather than
 * throwing for I/O errors. writeStringToFile appends a decoded suffix and passes the bytes to
 * writeBytesToFile, which deletes a partly written file when opening or writing fails. Streams are
 * closed through StreamUtils.closeQuietly on every path.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 177);

    public static boolean fileExists(String path) {
        // An empty or null path counts as not existing, without touching the file system.
        if (!TextUtils.isEmpty(path)) {
            return new File(path).exists();
        }
        return false;
    }

    public static boolean writeStringToFile(String text, File file) {
        if (text == null) {
            return false;
        }
        // The text always gets a decoded suffix before encoding with the platform default charset;
        // null text returns false.
        return writeBytesToFile((text + HexDecryptUtils.decrypt(new byte[]{-10}, 252)).getBytes(), file);
    }

    public static String readFileToString(File file) {
        if (file == null) {
            return null;
        }
        String text = null;
        FileInputStream fileInputStream = null;
        try {
            FileInputStream openedStream = new FileInputStream(file);
            try {
                // The buffer is sized from available() and filled with a single read call.
                byte[] bytes = new byte[openedStream.available()];
                openedStream.read(bytes);
                text = new String(bytes);
            } catch (IOException e) {
                // On a read error the stream is closed and whatever text holds is returned, which
                // is null because the String is only built after a successful read.
                fileInputStream = openedStream;
                e.printStackTrace();
                StreamUtils.closeQuietly(fileInputStream);
                return text;
            } catch (Throwable throwable) {
                fileInputStream = openedStream;
                StreamUtils.closeQuietly(fileInputStream);
                // Errors other than IOException are rethrown after the stream is closed.
                throw throwable;
            }
            StreamUtils.closeQuietly(openedStream);
        } catch (IOException e) {
            // Reached when the FileInputStream cannot be opened, for example a missing file;
            // fileInputStream is still null here, so the close is a no-op and null is returned.
            e.printStackTrace();
            StreamUtils.closeQuietly(fileInputStream);
            return text;
        }
        return text;
    }

    /**
     * Returns true only after write and flush both succeed; null bytes return false without
     * creating the file.
     */
    public static boolean writeBytesToFile(byte[] bytes, File file) {
        if (bytes == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        FileOutputStream openedStream;
        try {
            openedStream = new FileOutputStream(file);
        } catch (Exception e) {
            MLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 224), e);
            // Removes any existing file at the path once opening fails, so the caller does not
            // keep stale contents.
            if (file.exists()) {
                file.delete();
            }
            StreamUtils.closeQuietly(fileOutputStream);
            return false;
        }
        try {
            openedStream.write(bytes);
            openedStream.flush();
            StreamUtils.closeQuietly(openedStream);
            return true;
        } catch (Exception e) {
            fileOutputStream = openedStream;
            try {
                MLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 224), e);
                // A failed write deletes the file, so a half-written file is not left behind.
                if (file.exists()) {
                    file.delete();
                }
                StreamUtils.closeQuietly(fileOutputStream);
                return false;
            } catch (Throwable throwable) {
                StreamUtils.closeQuietly(fileOutputStream);
                throw throwable;
            }
        } catch (Throwable throwable) {
            fileOutputStream = openedStream;
            StreamUtils.closeQuietly(fileOutputStream);
            throw throwable;
        }
    }
}
