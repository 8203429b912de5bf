/*
 * Collects device facts into one shared map. getInstance lazily creates the single instance, and
 * collectDeviceInfo fills that instance's map from Build, the app's package name and the stored
 * device key.
 */
package app.string.codec.tables;

import android.os.Build;

import com.device.DeviceProfile;

import java.util.HashMap;

import app.lifecycle.hook.ContextProvider;

/** The device facts that the event pipeline sends with each upload. */
public final class DeviceInfoProvider {
    public static DeviceInfoProvider instance;
    public final HashMap<String, Object> info = new HashMap<>();

    public static synchronized DeviceInfoProvider getInstance() {
        if (instance == null) {
            instance = new DeviceInfoProvider();
        }
        return instance;
    }

    /**
     * Each call rewrites the same six keys in the one shared map and returns that map itself, so
     * every caller holds the same object.
     */
    public HashMap<String, Object> collectDeviceInfo() {
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("os", Build.VERSION.RELEASE);
        info.put("sdk", Build.VERSION.SDK_INT);
        info.put("package", ContextProvider.getInstance().getContext().getPackageName());
        info.put("device", DeviceProfile.getStoredDeviceKey());
        return info;
    }
}
