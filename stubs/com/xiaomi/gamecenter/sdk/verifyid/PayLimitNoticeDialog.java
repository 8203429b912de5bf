package com.xiaomi.gamecenter.sdk.verifyid;

/** Stand-in for the minors' pay-limit notice of the anti-addiction service (outside code that can't be had here). */
public class PayLimitNoticeDialog {
    /** The player's answer to the notice. */
    public interface NoticeListener {
        void onCancel();

        void onConfirm();
    }
}
