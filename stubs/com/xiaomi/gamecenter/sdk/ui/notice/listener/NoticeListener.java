package com.xiaomi.gamecenter.sdk.ui.notice.listener;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

/** Stand-in for the vendor's notice dialogs' listener (outside code that can't be had here). */
public interface NoticeListener {
    void onNoticeDismissed(NoticeConfig config, boolean buttonClick);

    void onNoticeShown(NoticeConfig config);

    void onNoticeAction(NoticeConfig config, boolean targetSDKBelow);

    void onNoticeClose(NoticeConfig config);

    void onNoticeSkip(NoticeConfig config);

    void onNoticeTimeout(NoticeConfig config);

    void onNoticeConfirmed(NoticeConfig config);
}
