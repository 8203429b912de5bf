/*
 * Each method answers on the spot from a constant, the Build fields, the default Locale, a
 * permission check, the telephony service or AppContext. Nothing is cached, so results follow the
 * current locale, network and installer.
 */
package com.xiaomi.onetrack.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.http.NetworkUtils;

import java.util.Locale;

/**
 * The analytics store's view of the device and its switches. No kill-switch list ships with this build, so no
 * module is blacklisted or blocked, and no region override is set.
 */
public final class BlacklistChecker {
    private BlacklistChecker() {
    }

    /**
     * Returns false for any module name, null included.
     */
    public static boolean isBlacklisted(String module) {
        return false;
    }

    public static boolean isBlacklisted() {
        return false;
    }

    public static boolean isBlocked(String module) {
        return false;
    }

    public static boolean isOverrideEnabled() {
        return false;
    }

    public static boolean isInternationalOverride() {
        return false;
    }

    /**
     * IMEI access uses the same READ_PHONE_STATE check as phone state.
     */
    public static boolean isImeiAllowed(Context context) {
        return isPhoneStateAllowed(context);
    }

    public static boolean isPhoneStateAllowed(Context context) {
        // checkCallingOrSelfPermission also counts the app's own grant, so a call from within the
        // app passes once the app holds the permission.
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isInternational() {
        // The region comes from the default locale, not from the SIM or the network. en_US gives
        // "US", so the result is true; zh_CN gives "CN", so false; a locale with no country gives
        // "", which also counts as international.
        return !"CN".equalsIgnoreCase(getRegion());
    }

    /** The vendor-ROM check: no vendor marker can be read on this device. */
    public static boolean isMiui() {
        return false;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidVersion() {
        return getOsVersion();
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getRomVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    /** Where the app came from: the package that installed it. */
    public static String getSource() {
        // Empty when the installer is unknown or the package manager lookup throws.
        return AppContext.getChannel();
    }

    public static String getSdkVersion() {
        // Gives the host app's versionCode as text, or "" when its package info can't be read.
        return AppContext.getVersion();
    }

    public static String getAppVersion() {
        return AppContext.getAppVersion();
    }

    public static String getNetworkType() {
        return NetworkUtils.getNetworkType(AppContext.getContext()).toString();
    }

    public static String getCarrier() {
        TelephonyManager tm = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the carrier is the empty string.
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public static long getUptime() {
        // Milliseconds since boot, deep sleep included, not affected by changes to the wall clock.
        return SystemClock.elapsedRealtime();
    }
}
