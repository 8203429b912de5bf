package com.xiaomi.gamecenter.sdk.robust;

/** Stand-in for the hotfix framework's patch hook (outside code that can't be had here): no patch is ever loaded. */
public interface ChangeQuickRedirect {
}
