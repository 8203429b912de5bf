/*
 * An immutable holder: the constructor stores all six values as given, with no checks or defaults,
 * so null ids, a null channel or a null mode pass through unchanged to every getter.
 */
package com.xiaomi.onetrack;

/** How an app records events: its ids, channel, mode and region. */
public class Configuration {
    private final String appId;
    private final String adEventAppId;
    private final String pluginId;
    private final String channel;
    private final OneTrack.Mode mode;
    /**
     * Set by the caller. Nothing here consults BlacklistChecker, which works out the region from
     * the default locale.
     */
    private final boolean international;

    public Configuration(String appId, String adEventAppId, String pluginId, String channel, OneTrack.Mode mode,
                         boolean international) {
        this.appId = appId;
        this.adEventAppId = adEventAppId;
        this.pluginId = pluginId;
        this.channel = channel;
        this.mode = mode;
        this.international = international;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdEventAppId() {
        return adEventAppId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Mode has the single constant APP, whose getType gives "app".
     */
    public OneTrack.Mode getMode() {
        return mode;
    }

    public boolean isInternational() {
        return international;
    }
}
