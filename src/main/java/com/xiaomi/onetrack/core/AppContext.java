package com.xiaomi.onetrack.core;

import android.content.Context;
import android.content.pm.PackageInfo;

import ad.core.manager.AppProcessUtils;

import com.xiaomi.onetrack.schedule.EventStore;
import com.xiaomi.onetrack.storage2.ConfigManager;

/**
 * The analytics store's hold on the application: its context and the app's identity. {@link #init} is
 * called once from the program's start; it registers the store's receivers and starts the app-level config fetch.
 */
public final class AppContext {
    private static volatile Context context;

    private AppContext() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        ReceiverRegistry.init(context);
        EventStore.init(context);
        ConfigManager.scheduleFetch();
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    /** The app's id towards the analytics server: its package name. */
    public static String getAppId() {
        return getPackageName();
    }

    public static String getAppVersion() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersion() {
        PackageInfo info = packageInfo();
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /** The distribution channel: the package that installed the app, empty when none is known. */
    public static String getChannel() {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPackageName() {
        return context == null ? "" : context.getPackageName();
    }

    public static String getProcessName() {
        return AppProcessUtils.getProcessName(context);
    }

    private static PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
