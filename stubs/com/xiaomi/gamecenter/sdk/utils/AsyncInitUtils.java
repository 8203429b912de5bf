package com.xiaomi.gamecenter.sdk.utils;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import org.json.JSONObject;

/** Stand-in for the client's deferred init steps (outside code that can't be had here): the answer is logged. */
public class AsyncInitUtils {
    public static void handleInitResult(JSONObject result, MiAppInfo appInfo) {
        Log.i("AsyncInit", "init result for app " + appInfo.getAppId() + ": " + result);
    }
}
