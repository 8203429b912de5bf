package com.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.SystemClock;

import ad.core.manager.PrefsStore;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.lifecycle.hook.ContextProvider;

/** Device and app facts that the app's parts read (its callers also import it as com.device.DeviceInfo). */
public final class DeviceProfile {
    private DeviceProfile() {
    }

    /** The device's brand, as the maker names it. */
    public static String getBrandName() {
        return Build.BRAND;
    }

    public static long getUptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    /** The saved state flag (1: the ad SDK starts in debug mode), 0 when none is saved. */
    public static int loadSavedState() {
        return PrefsStore.getInt("saved_state", 0);
    }

    public static String getAppPackageName() {
        return ContextProvider.getInstance().getContext().getPackageName();
    }

    /** MD5 (hex) of the package name. */
    public static String getPackageHash() {
        return md5(getAppPackageName().getBytes());
    }

    /** MD5 (hex) of the app's first signing certificate, "" when it has none. */
    public static String getPackageSignatureHash() {
        try {
            Context context = ContextProvider.getInstance().getContext();
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return signatures == null || signatures.length == 0 ? "" : md5(signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
