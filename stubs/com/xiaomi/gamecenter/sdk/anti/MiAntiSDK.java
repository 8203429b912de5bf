package com.xiaomi.gamecenter.sdk.anti;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;

/**
 * Stand-in for the anti-addiction SDK (outside code that can't be had here): it holds the Activity it is given and
 * the user it is told about; its timers and dialogs are not rebuilt.
 */
public class MiAntiSDK {
    private static Activity activity;
    private static UserInfo userInfo;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity a) {
        activity = a;
    }

    public static Context getContext() {
        return activity;
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    /** Starts the play-time watch of the game (package) for the user it was told about. */
    public static void start(String packageName) {
        Log.i("MiAntiSDK", "anti-addiction starts for " + packageName + ": " + userInfo);
    }
}
