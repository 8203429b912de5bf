package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the SDK's in-app screen router (its screens can't be had here): no screen opens, so the action
 * ends at once and the request comes back as it was sent.
 */
public class ActionTransferUtils {
    public static void startAction(Activity activity, String key, ActionTransfor.DataAction data,
                                   ActionTransfor.Callback callback, boolean newTask) {
        Log.i("ActionTransfer", "no in-app screen for " + key);
        callback.onActionResult(data);
    }
}
