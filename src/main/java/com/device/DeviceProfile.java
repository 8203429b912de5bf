package com.device;

import android.os.Build;
import android.os.SystemClock;

import ad.core.manager.PrefsStore;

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
}
