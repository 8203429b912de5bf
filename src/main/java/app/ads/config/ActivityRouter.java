package app.ads.config;

import com.config.ConfigHelper;

/** The app's config and router singleton. */
public class ActivityRouter {
    private static final ActivityRouter INSTANCE = new ActivityRouter();

    public static ActivityRouter getInstance() {
        return INSTANCE;
    }

    /** The app's setting under the key (com.config.ConfigHelper), or null when it has none. */
    public String getString(String key) {
        return ConfigHelper.getValue(key);
    }
}
