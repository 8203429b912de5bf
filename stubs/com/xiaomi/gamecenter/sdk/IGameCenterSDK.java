package com.xiaomi.gamecenter.sdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/**
 * Stand-in for the game-center service's Binder interface (the service app is a sign-in and billing service that
 * is not rebuilt here). The client binds to the service that offers the action DESCRIPTOR. Here the stand-in
 * service runs in the app's own process, so asInterface hands back the local object; no remote proxy is written.
 */
public interface IGameCenterSDK extends IInterface {
    String DESCRIPTOR = "com.xiaomi.gamecenter.sdk.IGameCenterSDK";

    /** 0 when the service takes the app, 2 when it refuses it, another code when it fails. */
    int ConnServiceNew(MiAppInfo appInfo, int sdkVersion) throws RemoteException;

    void registCallback(IBinder callback, int sdkVersion) throws RemoteException;

    ErrorInfo getLastConnectError(String appId) throws RemoteException;

    LoginResult miLogin(int sdkVersion, String account, Bundle args) throws RemoteException;

    int miUniPay(MiBuyInfo buyInfo, int sdkVersion, String extra) throws RemoteException;

    void disableAnti(String packageName, boolean disable) throws RemoteException;

    void disableHeartBeatReport(String packageName, boolean disable) throws RemoteException;

    abstract class Stub extends Binder implements IGameCenterSDK {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGameCenterSDK asInterface(IBinder binder) {
            return binder == null ? null : (IGameCenterSDK) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
