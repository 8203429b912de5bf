package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.core.AppContext;
import com.yx.xjmdmx.mi.R;

import org.json.JSONObject;

/**
 * The analytics server's addresses: the key exchange (config), the event upload and the per-key config (base).
 * Each is a setting: the saved value, else the string resource of the same name, which points at this machine.
 */
public final class AppInfoProvider {
    private static final AppInfoProvider INSTANCE = new AppInfoProvider();

    private AppInfoProvider() {
    }

    public static AppInfoProvider getInstance() {
        return INSTANCE;
    }

    public String getConfigUrl() {
        return get("onetrack_config_url", R.string.onetrack_config_url);
    }

    public String getUploadUrl() {
        return get("onetrack_upload_url", R.string.onetrack_upload_url);
    }

    public String getBaseUrl() {
        return get("onetrack_base_url", R.string.onetrack_base_url);
    }

    /** Saves the addresses that the app-level config hands out, under the same names. */
    public void updateFromJson(JSONObject appInfo) {
        for (String name : new String[]{"onetrack_config_url", "onetrack_upload_url", "onetrack_base_url"}) {
            String value = appInfo.optString(name);
            if (!value.isEmpty()) {
                SettingsUtils.prefs().edit().putString(name, value).apply();
            }
        }
    }

    private String get(String name, int resId) {
        String saved = SettingsUtils.prefs().getString(name, "");
        return saved.isEmpty() ? AppContext.getContext().getString(resId) : saved;
    }
}
