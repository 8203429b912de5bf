package com.xiaomi.gamecenter.sdk.protocol.login;

import java.io.Serializable;

/** Stand-in for the vendor's fault-notice answer (its protocol can't be had here): its code (0 = a notice). */
public class FaultInfo implements Serializable {
    private final int code;

    public FaultInfo(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "FaultInfo{code=" + code + "}";
    }
}
