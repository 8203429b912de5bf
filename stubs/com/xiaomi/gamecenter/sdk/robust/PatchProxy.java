package com.xiaomi.gamecenter.sdk.robust;

/**
 * Stand-in for the hotfix framework's dispatcher (outside code that can't be had here). Every patchable method asks
 * it first; this stand-in never patches, so the method's own body always runs.
 */
public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
