package com.xiaomi.ad.common.device;

import android.content.Context;

/**
 * Stand-in for the ad SDK's device-id source (outside code that can't be had here): the SDK asks a subclass
 * for the device's OAID.
 */
public abstract class DeviceIdSource {
    public abstract String getOaid(Context context);
}
