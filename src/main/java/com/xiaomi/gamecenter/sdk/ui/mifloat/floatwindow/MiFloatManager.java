package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.log.Logger;

import java.lang.ref.WeakReference;

/**
 * The float ball's manager: which Activity the ball sits on, whether it is shown, and its red point and marquee.
 * The ball's view and the rest of its members come with the float ball's own work.
 */
public class MiFloatManager {
    private static final String TAG = "MiFloatManager";
    private static final MiFloatManager INSTANCE = new MiFloatManager();

    private WeakReference<Activity> activity = new WeakReference<>(null);
    private boolean floatShowing;
    private boolean redPoint;

    public static MiFloatManager getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void onActivityPaused() {
        Logger.d(TAG, "paused on " + activity.get());
    }

    /** An account is logged in: the ball shows. */
    public void onLoginSuccess() {
        showFloat();
    }

    public void showFloat() {
        floatShowing = true;
        Logger.d(TAG, "show float: " + floatShowing + " on " + activity.get());
    }

    public void hideFloat() {
        floatShowing = false;
        Logger.d(TAG, "hide float");
    }

    /** Removes the ball: no account is logged in any more. */
    public void closeFloat() {
        floatShowing = false;
        Logger.d(TAG, "close float");
    }

    public void release() {
        closeFloat();
        activity = new WeakReference<>(null);
    }

    public void showRedPoint() {
        redPoint = true;
    }

    public void hideRedPoint() {
        redPoint = false;
    }

    public void hideMarquee() {
        Logger.d(TAG, "hide marquee, red point " + redPoint);
    }
}
