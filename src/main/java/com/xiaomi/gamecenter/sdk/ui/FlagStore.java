/*
 * Keeps one process-wide map from string keys to boolean flags behind static synchronized methods,
 * so every caller shares the same set under the class lock. setFlag stores true, clearFlag stores
 * false, and queryFlag reads the value back, treating a key that was never stored as false. Each
 * query also records a tracking event whose number depends on the check argument.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 按key保存的布尔标记
 */
public class FlagStore {
    /**
     * Private constructor: the class is used only through its static members.
     */
    private FlagStore() {

    }

    /**
     * Shared state for every caller, guarded by the class lock that each static synchronized
     * method takes.
     */
    private static Map<String, Boolean> flags = new HashMap<>();
    private static boolean checked = false;
    private static final String key = Base64DecryptUtils.decrypt(new byte[]{}, 225);
    public static ChangeQuickRedirect changeQuickRedirect;

    public static synchronized void setFlag(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1091, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        flags.put(key, true);
    }

    public static synchronized void clearFlag(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1090, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Stores false instead of removing the key, so a cleared key and an unknown key both read
        // as false in queryFlag.
        flags.put(key, false);
    }

    public static synchronized boolean queryFlag(boolean check, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(check ? (byte) 1 : (byte) 0), key}, null, changeQuickRedirect, true, 1089, new Class[]{Boolean.TYPE, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        OneTrackNumBean numBean;

        // When check is true, event 2094 is tracked with an event type. When it is false, event
        // 2092 is tracked with no event type set.
        if (check) {
            numBean = new OneTrackNumBean.Builder().num(2094).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 21)).build();
        } else {
            numBean = new OneTrackNumBean.Builder().num(2092).build();
        }
        DataCollectFactory.getInstance().trackNum(numBean);

        Boolean value = flags.get(key);
        // An absent key gives null from the map, which becomes false here instead of being unboxed
        // and throwing.
        return null == value ? false : value;
    }

};
