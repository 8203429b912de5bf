package com.xiaomi.ad.mediation.mimonew;

import android.app.Application;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/**
 * Stand-in for the mediation ad SDK's entry (an ad service, not rebuilt here): init answers at once, onFailed when
 * the app id is empty, else onSuccess.
 */
public class MiMoNewSdk {
    public static final int INIT_NO_APP_ID = -300;

    public static void init(Application application, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        if (TextUtils.isEmpty(appId)) {
            listener.onFailed(INIT_NO_APP_ID);
        } else {
            listener.onSuccess();
        }
    }
}
