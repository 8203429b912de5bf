package com.xiaomi.gamecenter.sdk.notice;

import android.content.Context;

/** Stand-in for the vendor's notice request (its server can't be had here): there is no notice; the request ends. */
public class NoticeManager {
    private static final NoticeManager INSTANCE = new NoticeManager();

    public static NoticeManager getInstance() {
        return INSTANCE;
    }

    public void requestNotice(Context context, RequestListener listener) {
        listener.onFinished();
    }
}
