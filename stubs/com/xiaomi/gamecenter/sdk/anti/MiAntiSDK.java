package com.xiaomi.gamecenter.sdk.anti;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the anti-addiction SDK (outside code that can't be had here): it holds the Activity it is given and
 * the user it is told about; its timers and dialogs are not rebuilt.
 */
public class MiAntiSDK {
    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity a) {
        activity = a;
    }

    public static Context getContext() {
        return activity;
    }
}
