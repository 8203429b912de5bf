/*
 * Performs the handshake with a freshly bound service on a worker thread. It records the service
 * version, calls ConnServiceNew, and on result 0 registers the SDK callback and only then
 * publishes the service into SDKConnection. Nonzero results are reported as rejected, failed or a
 * detailed connect error. The finally block counts down the connection's connect latch when one is
 * set and unbinds whenever the result is not 0.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ServiceConnectRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkServiceConnection serviceConnection;
    public final IGameCenterSDK sdk;

    public ServiceConnectRunnable(SdkServiceConnection serviceConnection, IGameCenterSDK sdk) {
        this.serviceConnection = serviceConnection;
        this.sdk = sdk;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 290, new Class[0], void.class).isSupported) {
            return;
        }
        // Starts at -1 so that an exception before ConnServiceNew returns leaves a nonzero value
        // and the finally block unbinds.
        int error = -1;
        try {
            // 更新当前服务sdkservice的版本号
            MiAppInfo.sServiceVerCode = SDKConnection.getVersionCode(SDKConnection.getContext(serviceConnection.connection),
                    AppInfoHelper.gamePackageName);
            error = sdk.ConnServiceNew(SDKConnection.getAppInfo(serviceConnection.connection),
                    SDKConnection.getSdkVersion(serviceConnection.connection));
            if (error == 0) {
                // The callback is registered before setService, so other code sees the service
                // only once registration has succeeded; if registCallback throws, error is already
                // 0, so the service is neither published nor unbound.
                sdk.registCallback(SDKConnection.getCallback(serviceConnection.connection), SDKConnection.getSdkVersion(serviceConnection.connection));
                SDKConnection.setService(serviceConnection.connection, sdk);
            } else {
                // Result 2 maps to onConnectRejected and any other nonzero value to
                // onConnectFailed, but only when the service has no ErrorInfo for this app id;
                // when ErrorInfo exists, both cases go to onConnectError.
                if (error == 2) {
                    ErrorInfo info = sdk.getLastConnectError(SDKConnection.getAppInfo(serviceConnection.connection).getAppId());
                    if (info == null) {
                        serviceConnection.connection.onConnectRejected();
                    } else {
                        serviceConnection.connection.onConnectError(info);
                    }
                } else {
                    ErrorInfo info = sdk.getLastConnectError(SDKConnection.getAppInfo(serviceConnection.connection).getAppId());
                    if (info == null) {
                        serviceConnection.connection.onConnectFailed();
                    } else {
                        serviceConnection.connection.onConnectError(info);
                    }
                }
            }
            Log.i(HexDecryptUtils.decrypt(new byte[]{}, 39), Base64DecryptUtils.decrypt(new byte[]{}, 253) + error);
        } catch (Exception e) {
            // Exceptions are only logged here; callbacks such as onConnectFailed are not called on
            // this path.
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 113),
                    Logger.getStackTraceString(e));
        } finally {
            // Counted down on every outcome, including exceptions, as long as a latch is set on
            // the connection.
            if (SDKConnection.getConnectLatch(serviceConnection.connection) != null) {
                SDKConnection.getConnectLatch(serviceConnection.connection).countDown();
            }
            // Any nonzero result, including the initial -1 left by an exception, unbinds the
            // service.
            if (error != 0) {
                SDKConnection.unbindService(serviceConnection.connection);
            }
        }
    }
}
