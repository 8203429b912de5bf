package com.xiaomi.gamecenter.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The client's connection to the game-center service: it binds the service that offers IGameCenterSDK, hands it
 * the app (SdkServiceConnection, ServiceConnectRunnable) and keeps the service once it takes the app. Its Callback
 * (AntiDialogController) hears of the connection, of a slow one and of a failed one, on the main thread.
 */
public class SDKConnection {
    public interface Callback {
        void connected(IGameCenterSDK sdk);

        void onTimeout();

        void onTimeoutCanceled();

        void onConnectFailed();
    }

    private static final String TAG = "SDKConnection";
    private static final long TIMEOUT_MS = 5000;
    private static final SDKConnection INSTANCE = new SDKConnection();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Callback callback = AntiDialogController.getInstance();
    private final IBinder clientToken = new Binder();
    private final SdkServiceConnection serviceConnection = new SdkServiceConnection(this);
    private Context context;
    private MiAppInfo appInfo;
    private int sdkVersion;
    private volatile IGameCenterSDK service;
    private boolean bound;
    private CountDownLatch bindLatch;
    private CountDownLatch connectLatch;

    private SDKConnection() {
    }

    public static SDKConnection getInstance() {
        return INSTANCE;
    }

    /** 0 when the service has taken the app, -1 otherwise. */
    public static int getConnectState() {
        return INSTANCE.service != null ? 0 : -1;
    }

    public static IGameCenterSDK getService() {
        return INSTANCE.service;
    }

    public static int getVersionCode(Context context, String packageName) {
        return AppInfoHelper.getVersionCode(context, packageName);
    }

    static Context getContext(SDKConnection connection) {
        return connection.context;
    }

    static MiAppInfo getAppInfo(SDKConnection connection) {
        return connection.appInfo;
    }

    static int getSdkVersion(SDKConnection connection) {
        return connection.sdkVersion;
    }

    /** The client's token that the service holds while the client is connected. */
    static IBinder getCallback(SDKConnection connection) {
        return connection.clientToken;
    }

    static CountDownLatch getConnectLatch(SDKConnection connection) {
        return connection.connectLatch;
    }

    static void setService(SDKConnection connection, IGameCenterSDK service) {
        connection.service = service;
        if (service != null) {
            connection.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    connection.callback.connected(service);
                }
            });
        }
    }

    static void unbindService(SDKConnection connection) {
        connection.close();
    }

    /** The explicit Intent of the installed service that offers IGameCenterSDK, or null when there is none. */
    static Intent serviceIntent(Context context) {
        Intent intent = new Intent(IGameCenterSDK.DESCRIPTOR);
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(intent, 0);
        if (found == null || found.isEmpty()) {
            return null;
        }
        ServiceInfo info = found.get(0).serviceInfo;
        return intent.setComponent(new ComponentName(info.packageName, info.name));
    }

    /** The app whose connection this is; a new context drops the old connection. */
    public synchronized void init(Context context, MiAppInfo appInfo, int sdkVersion) {
        if (this.context != context) {
            close();
        }
        this.context = context;
        this.appInfo = appInfo;
        this.sdkVersion = sdkVersion;
    }

    /**
     * Binds the service if it is not bound and waits (off the main thread) until it has taken the app or refused
     * it; true when connected. A bind that is slow to answer shows the timeout dialog until it answers.
     */
    public boolean connect() {
        CountDownLatch bindWait;
        CountDownLatch connectWait;
        synchronized (this) {
            if (service != null) {
                return true;
            }
            if (context == null) {
                return false;
            }
            if (!bound) {
                bindLatch = new CountDownLatch(1);
                connectLatch = new CountDownLatch(1);
                Intent intent = serviceIntent(context);
                bound = intent != null && context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                if (!bound) {
                    Logger.e(TAG, "no game-center service to bind");
                    onConnectFailed();
                    return false;
                }
            }
            bindWait = bindLatch;
            connectWait = connectLatch;
        }
        try {
            if (!bindWait.await(TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTimeout();
                    }
                });
                boolean answered = bindWait.await(TIMEOUT_MS, TimeUnit.MILLISECONDS);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTimeoutCanceled();
                    }
                });
                if (!answered) {
                    onConnectFailed();
                    close();
                    return false;
                }
            }
            connectWait.await(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return service != null;
    }

    /** Unbinds the service; waiters are released. */
    public synchronized void close() {
        service = null;
        if (bound) {
            bound = false;
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                Logger.e(TAG, "not bound: " + e);
            }
        }
        releaseBindLock();
        if (connectLatch != null) {
            connectLatch.countDown();
        }
    }

    public void onActivityPaused() {
        Logger.d(TAG, "game paused, connected=" + (service != null));
    }

    public void onAccountLogin() {
        Logger.d(TAG, "account logged in for app " + (appInfo != null ? appInfo.getAppId() : null));
    }

    /** The bind has answered (connected or lost). */
    public void releaseBindLock() {
        CountDownLatch latch = bindLatch;
        if (latch != null) {
            latch.countDown();
        }
    }

    public void onConnectRejected() {
        Logger.e(TAG, "the service refused the app");
        onConnectFailed();
    }

    public void onConnectError(ErrorInfo info) {
        Logger.e(TAG, "the service did not take the app: " + info);
        onConnectFailed();
    }

    public void onConnectFailed() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onConnectFailed();
            }
        });
    }
}
