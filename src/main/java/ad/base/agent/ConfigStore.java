package ad.base.agent;

import com.config.ConfigHelper;

/** An ad source's settings: the entry of the app's config file under the source's name. */
public class ConfigStore {
    public final String name;

    public ConfigStore(String name) {
        this.name = name;
    }

    /** The source's default setting, the id its mediation SDK starts with, or null when the file holds none. */
    public String getDefaultString() {
        return ConfigHelper.getValue(name);
    }
}
