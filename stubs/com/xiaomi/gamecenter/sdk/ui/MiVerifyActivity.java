package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;

/**
 * Stand-in for the sign-in service's real-name screen (its UI can't be had here): it holds the session and the
 * user of its extras ("session", "userId", "userName", "openId").
 */
public class MiVerifyActivity extends Activity {
    public static String getSession(MiVerifyActivity activity) {
        return activity.getIntent().getStringExtra("session");
    }

    public static String getUserId(MiVerifyActivity activity) {
        return activity.getIntent().getStringExtra("userId");
    }

    public static String getUserName(MiVerifyActivity activity) {
        return activity.getIntent().getStringExtra("userName");
    }

    public static String getOpenId(MiVerifyActivity activity) {
        return activity.getIntent().getStringExtra("openId");
    }
}
