package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

/** Stand-in for the vendor's notice dialogs (outside code that can't be had here): where a notice shows. */
public class DialogUtils {
    public static int getNoticeFrom(NoticeConfig config) {
        return config == null ? -1 : config.getFrom();
    }
}
