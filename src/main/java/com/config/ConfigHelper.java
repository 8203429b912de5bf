package com.config;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.ads.config.AdGroup;
import app.lifecycle.hook.ContextProvider;

/** The app's settings: the key/value XML file that ships in the assets as config.xml (root's children). */
public final class ConfigHelper {
    public static final String FILE = "config.xml";
    private static AdGroup config;

    private ConfigHelper() {
    }

    private static synchronized AdGroup config() {
        if (config == null) {
            config = AdGroup.fromXml(readAsset(ContextProvider.getInstance().getContext(), FILE));
            if (config == null) {
                config = new AdGroup();
            }
        }
        return config;
    }

    static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** The setting's value, or null when the settings hold none. */
    public static String getValue(String key) {
        return config().getValue(key, null);
    }

    /** The address or value that the key names, or "" when the settings hold none. */
    public static String resolveEndpoint(String key) {
        return config().getValue(key, "");
    }

    /** The settings as read from the file. */
    public static AdGroup getConfig() {
        return config();
    }
}
