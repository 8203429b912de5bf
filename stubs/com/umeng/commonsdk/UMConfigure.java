package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the third-party analytics SDK's set-up API (not served by any registry). It logs the values
 * it is started with; with no analytics server here, no device id is ever assigned.
 */
public final class UMConfigure {
    private UMConfigure() {
    }

    public static void init(Context context, String key, String device, int type, String source) {
        Log.i("UMConfigure", "init key=" + key + " device=" + device + " type=" + type + " channel=" + source);
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setProcessEvent(boolean enabled) {
    }

    /** The id that the SDK's server assigns to the device: none here. */
    public static String getUmengZID(Context context) {
        return "";
    }
}
