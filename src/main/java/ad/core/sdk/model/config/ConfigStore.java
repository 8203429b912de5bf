package ad.core.sdk.model.config;

import com.config.ConfigHelper;

/** The device's settings, read from the app's config. */
public final class ConfigStore {
    private static final ConfigStore DEVICE = new ConfigStore();

    private ConfigStore() {
    }

    public static ConfigStore getDeviceConfig() {
        return DEVICE;
    }

    /** The setting's value, or null. */
    public String getStringValue(String key) {
        return ConfigHelper.getValue(key);
    }
}
