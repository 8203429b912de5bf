package com.xiaomi.onetrack;

/** The analytics store's shared types: network kinds, the recording mode and the event hook. */
public final class OneTrack {
    private OneTrack() {
    }

    public enum NetType {
        WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET, UNKNOWN, NOT_CONNECTED
    }

    public enum Mode {
        APP;

        public String getType() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }
}
