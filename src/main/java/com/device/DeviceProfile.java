package com.device;

/** Device and app facts that the app's parts read (its callers also import it as com.device.DeviceInfo). */
public final class DeviceProfile {
    private DeviceProfile() {
    }
}
