package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the third-party analytics SDK's set-up API (not served by any registry). It keeps the values
 * it is started with and logs them; with no analytics server here, no device id is ever assigned.
 */
public final class UMConfigure {
    public static String appKey;
    public static String deviceKey;
    public static int deviceType;
    public static String channel;
    public static boolean logEnabled;
    public static boolean processEvent;

    private UMConfigure() {
    }

    public static void init(Context context, String key, String device, int type, String source) {
        appKey = key;
        deviceKey = device;
        deviceType = type;
        channel = source;
        Log.i("UMConfigure", "init key=" + key + " device=" + device + " type=" + type + " channel=" + source);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }

    /** The id that the SDK's server assigns to the device: none here. */
    public static String getUmengZID(Context context) {
        return "";
    }
}
