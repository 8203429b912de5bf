package com.xiaomi.gamecenter.sdk.robust;

/**
 * Stand-in for the hotfix framework's answer (outside code that can't be had here). Nothing is ever patched, so it
 * says "not patched".
 */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
