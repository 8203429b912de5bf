/*
 * Sends report strings either to a Java-side queue or to a native method. The choice depends on
 * config values and an enabled flag read from ContextProvider. The two entry points check
 * different config keys, and only the native path catches its failures.
 */
package com.telvirix;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.lifecycle.hook.ContextProvider;
import app.config.remote.ReportSender;

/**
 * JNI接口类.
 */
public class NativeReporter {

    /**
     * Implemented in native code, which receives index unchanged.
     */
    public static native void CGWxgoOAnR(int index, String content);

    /**
     * When the config value matches, nothing is sent and index is never read. Exceptions from the
     * config lookup are not caught here, unlike in reportIfAllowed.
     */
    public static void reportNow(int index, String content) {
        // 配置项未匹配时交给 Java 端发送
        if (ContextProvider.getInstance().getConfig() == null || !ContextProvider.getInstance().getConfig()
                .getString(HexDecryptUtils.decrypt(new byte[]{}, 124), "")
                .equals(Base64DecryptUtils.decrypt(new byte[]{}, 110))) {
            ReportSender.getDefault().enqueue(content);
        }
    }

    public static void reportIfAllowed(int index, String content) {
        try {
            // 配置项匹配时不上报
            if (ContextProvider.getInstance().getConfig() != null
                    && ContextProvider.getInstance().getConfig()
                    .getString(Base64DecryptUtils.decrypt(new byte[]{}, 214), "")
                    .equals(Base64DecryptUtils.decrypt(new byte[]{}, 202))) {
                return;
            }

            // This is reached when the config is null or its value differs, and the native call
            // also needs isEnabled to be true.
            if (ContextProvider.getInstance().isEnabled()) {
                CGWxgoOAnR(index, content);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
