package com.xiaomi.gamecenter.sdk.entry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the billing screens' open calls (outside code that can't be had here), by call key. */
public class CallModel {
    private static final Map<String, Object> CALLS = new ConcurrentHashMap<>();

    public static void add(String key, Object call) {
        CALLS.put(key, call);
    }

    public static Object remove(String key) {
        return key == null ? null : CALLS.remove(key);
    }
}
