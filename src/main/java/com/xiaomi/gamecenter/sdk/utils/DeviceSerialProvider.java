package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;

/** The device's serial number, when the app may read it. */
public final class DeviceSerialProvider {
    private DeviceSerialProvider() {
    }

    public static String getSerial() {
        try {
            return Build.getSerial();
        } catch (SecurityException e) {
            return Build.UNKNOWN;
        }
    }
}
