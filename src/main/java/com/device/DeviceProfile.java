package com.device;

import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import java.util.UUID;

import ad.core.manager.PrefsStore;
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

    /** The system build's fingerprint, which names the device's software profile. */
    public static String getProfileToken() {
        return Build.FINGERPRINT;
    }

    /** The ANDROID_ID, saved in the preferences at its first read. */
    public static String loadSavedAndroidId() {
        String id = PrefsStore.getString("android_id", "");
        if (id.isEmpty()) {
            id = String.valueOf(Settings.Secure.getString(ContextProvider.getInstance().getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            PrefsStore.putString("android_id", id);
        }
        return id;
    }

    /** A random id made at the first call and kept in the preferences. */
    public static String getOrCreateFallbackId() {
        String id = PrefsStore.getString("fallback_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            PrefsStore.putString("fallback_id", id);
        }
        return id;
    }

    /** The build's serial as kept in the preferences at its first read. */
    public static String loadStoredSerial() {
        String serial = PrefsStore.getString("serial", "");
        if (serial.isEmpty()) {
            serial = getCachedSerial();
            PrefsStore.putString("serial", serial);
        }
        return serial;
    }

    /** The serial the build reports without a permission ("unknown" on current systems). */
    public static String getCachedSerial() {
        return Build.SERIAL;
    }
}
