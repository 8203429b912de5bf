package com.xiaomi.gamecenter.sdk.protocol.login;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

/** Stand-in for the vendor's fault-notice request (its server can't be had here): there is no fault notice. */
public class MessageRequest_GetFaultNotice {
    public MessageRequest_GetFaultNotice(Context context, MiAppEntry entry) {
    }

    public FaultInfo execute() {
        return null;
    }
}
