package com.xiaomi.ad.mediation;

/** Stand-in for the mediation ad SDK's error (an ad service, not rebuilt here). */
public class MMAdError {
    public static final int LOAD_NO_SLOT = -100;
    public static final int SHOW_NO_CONTAINER = -200;

    public int errorCode;
    public String externalErrorCode = "";
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
