package com.xiaomi.gamecenter.sdk.robust;

import java.util.HashMap;

/**
 * Stand-in for the hotfix framework's host-info interface (outside code that can't be had here): what the patch
 * loader asks the app for, as the client's PrefsStore answers it. No patch loader runs here.
 */
public interface SdkInfoProvider {
    String getServerUrl();

    void removeValue(String key);

    void putValue(String key, String value);

    HashMap<String, String> getDeviceInfo();

    String getPrefsName();

    String getSessionId();

    String getValue(String key);
}
