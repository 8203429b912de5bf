package com.xiaomi.gamecenter.sdk.service;

import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the game-center service's answers (a sign-in and billing service, not rebuilt here). It answers
 * from what it is sent: it takes an app that has an app id (refuses one without), logs in an account for that
 * app id, never takes money (a pay is answered "not paid", -18004; -102 when no account is logged in for the
 * app), and logs the anti-addiction switches it is sent.
 */
public class GameCenterBinder extends IGameCenterSDK.Stub {
    private static final String TAG = "GameCenterService";

    private MiAppInfo app;
    private ErrorInfo lastError;
    private final Map<String, MiAccountInfo> accounts = new HashMap<>();

    @Override
    public synchronized int ConnServiceNew(MiAppInfo appInfo, int sdkVersion) {
        if (appInfo == null || TextUtils.isEmpty(appInfo.getAppId())) {
            lastError = new ErrorInfo(2, "no app id");
            Log.i(TAG, "connection refused: no app id");
            return 2;
        }
        app = appInfo;
        Log.i(TAG, "connected: app " + appInfo.getAppId() + ", sdk " + sdkVersion);
        return 0;
    }

    @Override
    public void registCallback(IBinder callback, int sdkVersion) {
        Log.i(TAG, "client callback registered, alive=" + callback.isBinderAlive());
    }

    @Override
    public synchronized ErrorInfo getLastConnectError(String appId) {
        return lastError;
    }

    @Override
    public synchronized LoginResult miLogin(int sdkVersion, String account, Bundle args) {
        if (app == null) {
            return new LoginResult(-102, null);
        }
        String appId = app.getAppId();
        String uid = String.valueOf(Math.abs((long) appId.hashCode()));
        MiAccountInfo info = new MiAccountInfo(uid, "player" + uid, UUID.randomUUID().toString());
        accounts.put(appId, info);
        Log.i(TAG, "login for app " + appId + ": " + info);
        return new LoginResult(0, info);
    }

    @Override
    public synchronized int miUniPay(MiBuyInfo buyInfo, int sdkVersion, String extra) {
        if (app == null || !accounts.containsKey(app.getAppId())) {
            Log.i(TAG, "pay refused, no account logged in: " + buyInfo);
            return -102;
        }
        Log.i(TAG, "pay not made (billing stand-in): " + buyInfo);
        return -18004;
    }

    @Override
    public synchronized void disableAnti(String packageName, boolean disable) {
        Log.i(TAG, "anti-addiction for " + packageName + " disabled=" + disable);
    }

    @Override
    public synchronized void disableHeartBeatReport(String packageName, boolean disable) {
        Log.i(TAG, "heartbeat report for " + packageName + " disabled=" + disable);
    }
}
