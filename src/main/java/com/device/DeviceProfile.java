package com.device;

import android.os.Build;

/** Device and app facts that the app's parts read (its callers also import it as com.device.DeviceInfo). */
public final class DeviceProfile {
    private DeviceProfile() {
    }

    /** The device's brand, as the maker names it. */
    public static String getBrandName() {
        return Build.BRAND;
    }
}
