package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.config.ConfigHelper;
import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

/**
 * The game-center client's facade, as the game calls it: start once the player has agreed to the privacy terms,
 * login, pay, order report and the exit dialog. Logins and payments run on the client's threads against the
 * game-center service (SDKConnection); their results go to the game's listeners on those threads.
 */
public class MiCommplatform {
    public static final String TAG = "MiCommplatform";
    /** The setting (config.xml) that holds the game's registration (app id) with the game center. */
    public static final String APP_ID_KEY = "game_center_app_id";
    /** The client's version, sent to the service with each call. */
    private static final int SDK_VERSION = 1;

    public static final Object serviceLock = new Object();
    public static volatile boolean IS_LOGGED_IN;
    public static Application sApplication;
    public static MiAppInfo appInfo;
    public static Handler MainHandler;
    public static SdkInitResult.CrashNotice crashNotice;
    public static WeakReference<Activity> foregroundActivity;
    public static Activity sLoginActivity;
    public static OnLoginProcessListener sOnLoginProcessListener;

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    private final MiCommplatformWatcher watcher = new MiCommplatformWatcher(this);
    private boolean touch;
    private OnExitListner exitListener;

    private MiCommplatform() {
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public static Context getApplicationContext() {
        return sApplication;
    }

    /** Whether a game-center service is installed that the client can bind. */
    public static boolean isSdkServiceExist(Context context) {
        return SDKConnection.serviceIntent(context) != null;
    }

    public static void launchH5Activity(Activity activity, Class<?> cls, SdkInitResult.CrashNotice notice) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void showCrashNoticeDialog(Activity activity, SdkInitResult.CrashNotice notice) {
        MainHandler.post(new ShowDialogRunnable(INSTANCE, activity));
    }

    /**
     * The player has agreed to the privacy terms: the client starts for the game's Application (once per
     * Application). It reads the game's registration from the settings, collects the device ids, starts the data
     * reporter, follows the game's Activities, binds the service and sends the SDK-init and fault-notice requests.
     */
    public void onUserAgreed(Activity activity) {
        Application app = activity.getApplication();
        synchronized (this) {
            if (sApplication == app) {
                return;
            }
            sApplication = app;
            MainHandler = new Handler(Looper.getMainLooper());
            appInfo = new MiAppInfo();
            appInfo.setAppId(ConfigHelper.getValue(APP_ID_KEY));
            IS_LOGGED_IN = false;
            touch = false;
            SDKPaymentUtil.finishPayment();
        }
        Logger.i(TAG, "start for app " + appInfo.getAppId());
        AntiDialogController.getInstance().setContext(app);
        app.registerActivityLifecycleCallbacks(new WatcherCallbacks());
        watcher.onActivityResumed(activity);
        SDKConnection.getInstance().init(app, appInfo, getVersion());
        Executor executor = AppExecutors.getInstance().getExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AppInfoHelper.init(app);
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ReportData.init(app, appInfo.getAppId(), String.valueOf(getVersion()),
                        String.valueOf(MiAppInfo.sServiceVerCode), AppInfoHelper.getAppVersionName(app));
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SDKConnection.getInstance().connect();
            }
        });
        executor.execute(new SdkInitTask(this, appInfo, app));
        executor.execute(new FaultNoticeTask(this, appInfo));
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        miLogin(activity, listener, null);
    }

    /** Logs in through the service; -18006 while another login or the exit dialog is under way. */
    public void miLogin(Activity activity, OnLoginProcessListener listener, String extra) {
        if (!begin()) {
            listener.finishLoginProcess(-18006, null);
            return;
        }
        sLoginActivity = activity;
        sOnLoginProcessListener = listener;
        LoginTask task = new LoginTask(activity, listener, LoginType.DEFAULT, extra);
        AppExecutors.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                SDKConnection.getInstance().connect();
                task.run();
            }
        });
    }

    /** Pays the order through the service; -18006 while another payment is under way. */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        if (!SDKPaymentUtil.startPayment()) {
            listener.finishPayProcess(-18006);
            return;
        }
        PayTask task = new PayTask(activity, buyInfo, listener);
        AppExecutors.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                SDKConnection.getInstance().connect();
                task.run();
            }
        });
    }

    public void miReportOrder(MiReportOrder order) {
        AppExecutors.getInstance().getExecutor().execute(new ReportOrderTask(this, order));
    }

    /** Shows the exit dialog; the player's choice goes to the listener. */
    public void miAppExit(Activity activity, OnExitListner listener) {
        if (!begin()) {
            listener.onExit(-18006);
            return;
        }
        exitListener = listener;
        MainHandler.post(new ExitDialogTask(this, activity));
    }

    /** The exit dialog's answer: 10001 leaves the game (the client closes first), another code stays. */
    void finishExit(int code) {
        if (code == 10001) {
            watcher.onAppExit();
            AppExecutors.getInstance().getExecutor().execute(new ConnectionCloseTask(this));
        }
        OnExitListner listener = exitListener;
        exitListener = null;
        if (listener != null) {
            listener.onExit(code);
        }
    }

    private synchronized boolean begin() {
        if (touch) {
            return false;
        }
        touch = true;
        return true;
    }

    /** Marks a login or the exit dialog as under way (true) or ended (false). */
    public synchronized void setTouch(boolean touch) {
        this.touch = touch;
    }

    public int getVersion() {
        return SDK_VERSION;
    }

    /** The service is busy: a toast on the game's screen says so. */
    public void sendToastMsg() {
        Activity activity = foregroundActivity == null ? null : foregroundActivity.get();
        if (activity != null && MainHandler != null) {
            MainHandler.post(new ToastRunnable(activity));
        }
    }

    /**
     * Whether the service answered that the client's account is no longer its account (-102): the client then
     * drops the account.
     */
    public boolean checkUserChanged(Activity activity, int code) {
        if (code != -102) {
            return false;
        }
        IS_LOGGED_IN = false;
        appInfo.setAccount(null);
        MiFloatManager.getInstance().closeFloat();
        return true;
    }

    public void sendLogToSDKSerivce(String msg) {
        Logger.i(TAG, msg);
    }

    public MiAppInfo getMiAppInfo() {
        return appInfo;
    }

    public MiAccountInfo getMiAccountInfo() {
        return appInfo == null ? null : appInfo.getAccount();
    }

    /** The fuid of the account the service logged in (its uid), or null. */
    public String getFuidFromService() {
        MiAccountInfo account = getMiAccountInfo();
        return account == null ? null : account.getUid();
    }

    /** The client keeps no long-connection account properties (that link is not part of this client). */
    public MilinkAccountProps getMilinkAccountProps() {
        return null;
    }

    public void startHyService() {
        Logger.i(TAG, "web billing service start");
    }

    /** Hands the game's Activity changes to the client's watcher. */
    private final class WatcherCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            watcher.onActivityResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            watcher.onActivityPaused(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
