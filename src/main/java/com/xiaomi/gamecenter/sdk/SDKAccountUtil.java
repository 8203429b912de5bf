package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;

/** The client's logged-in account: its id, the service login run again, and what follows a paid order. */
public final class SDKAccountUtil {
    /** The uid of the account logged in last, or null. */
    public static volatile String accountId;

    private SDKAccountUtil() {
    }

    public static void onLoginSuccess() {
        MiAccountInfo account = MiCommplatform.getInstance().getMiAccountInfo();
        accountId = account == null ? null : account.getUid();
    }

    /** Runs the service login again (the service app is there now). */
    public static void login(Activity activity, OnLoginProcessListener listener, LoginType type, String extra) {
        AppExecutors.getInstance().getExecutor().execute(new LoginTask(activity, listener, type, extra));
    }

    /** A paid order ends the payment in progress. */
    public static void handlePaySuccess(Activity activity) {
        SDKPaymentUtil.finishPayment();
        Logger.i(MiCommplatform.TAG, "paid by account " + accountId + " in " + activity.getLocalClassName());
    }
}
