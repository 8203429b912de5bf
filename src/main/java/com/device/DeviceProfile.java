package com.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import java.util.UUID;

import ad.core.manager.CipherUtils;
import ad.core.manager.DigestUtil;
import ad.core.manager.PrefsStore;
import app.lifecycle.hook.ContextProvider;

/** Device and app facts that the app's parts read (its callers also import it as com.device.DeviceInfo). */
public final class DeviceProfile {
    private DeviceProfile() {
    }

    private static Context context() {
        return ContextProvider.getInstance().getContext();
    }

    /** MD5 of the app's package name. */
    public static String getPackageHash() {
        return DigestUtil.md5(context().getPackageName());
    }

    /** MD5 of the app's first signing certificate, or "" when it has none. */
    public static String getPackageSignatureHash() {
        try {
            Signature[] signatures = context().getPackageManager()
                    .getPackageInfo(context().getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return signatures == null || signatures.length == 0 ? "" : DigestUtil.md5(signatures[0].toCharsString());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The device's id (ANDROID_ID). */
    public static String getDeviceKey() {
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The device id as a number (ANDROID_ID is 16 hex digits), or 0 when it is not one. */
    public static long getDeviceNumericId() {
        try {
            return Long.parseUnsignedLong(getDeviceKey(), 16);
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /** The device id kept in the preferences at its first use, so that it stays the same later. */
    public static String getStoredDeviceKey() {
        String key = PrefsStore.getString("device_key", "");
        if (key.isEmpty() && getDeviceKey() != null) {
            key = getDeviceKey();
            PrefsStore.putString("device_key", key);
        }
        return key;
    }

    /** The id saved in the preferences, or "" when none is saved. */
    public static String loadSavedId() {
        return PrefsStore.getString("saved_id", "");
    }

    /** The SSID of the Wi-Fi network the device is on, or "" when none is known. */
    public static String getWifiSsid() {
        WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    public static int getMusicVolume() {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        return audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** How the battery is charged (BatteryManager.BATTERY_PLUGGED_*), 0 when on battery. */
    public static int getBatteryPlugType() {
        return batteryStatus(BatteryManager.EXTRA_PLUGGED);
    }

    /** The battery's temperature in tenths of a degree Celsius. */
    public static int getBatteryTemperature() {
        return batteryStatus(BatteryManager.EXTRA_TEMPERATURE);
    }

    private static int batteryStatus(String extra) {
        Intent status = context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return status == null ? 0 : status.getIntExtra(extra, 0);
    }

    /** The device's brand, as the maker names it. */
    public static String getBrandName() {
        return Build.BRAND;
    }

    /** Milliseconds since boot, not counting deep sleep. */
    public static long getUptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    /** The value encrypted with the key (CipherUtils.encrypt). */
    public static String encryptValue(String value, String key) {
        return CipherUtils.encrypt(value, key);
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
        return getStoredDeviceKey();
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
