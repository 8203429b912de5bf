package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.log.Logger;

import java.lang.ref.WeakReference;

/** The float ball's marquee: the Activity it shows on and its text. Its view comes with the float ball's work. */
public class MiMsgManager {
    private static final MiMsgManager INSTANCE = new MiMsgManager();

    private WeakReference<Activity> activity = new WeakReference<>(null);
    private String marquee;

    public static MiMsgManager getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void clear() {
        marquee = null;
    }

    public void showMarquee(String text) {
        marquee = text;
        Logger.d("MiMsgManager", "marquee " + text + " on " + activity.get());
    }
}
