package com.xiaomi.ad.mediation.sdk;

/** Stand-in for the mediation SDK's config key (outside code that can't be had here): a named key. */
public class ConfigKey {
    public final String name;

    public ConfigKey(String name) {
        this.name = name;
    }
}
