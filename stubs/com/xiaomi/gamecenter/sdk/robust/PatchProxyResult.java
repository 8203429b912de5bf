package com.xiaomi.gamecenter.sdk.robust;

/**
 * Stand-in for the hotfix framework's answer (outside code that can't be had here). Callers read it under two
 * names: isSupported/result and a/b. Nothing is ever patched, so both say "not patched".
 */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
    public boolean a;
    public Object b;
}
