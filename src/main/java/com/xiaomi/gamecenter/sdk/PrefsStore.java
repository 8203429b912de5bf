/*
 * Supplies the SdkInfoProvider values: a server URL chosen by the debug flag, string get, put and
 * remove over private SharedPreferences, and a map of app and device identifiers. getServerUrl,
 * removeValue, putValue, getDeviceInfo and getValue first offer the call to PatchProxy. When it
 * reports support, they return its result or do nothing. getPrefsName and getSessionId skip that
 * step, and getSessionId always returns null. Each preferences method takes its file name from its
 * own HexDecryptUtils.decrypt call, so whether they share a file depends on those results.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.robust.SdkInfoProvider;

import java.util.HashMap;

public class PrefsStore implements SdkInfoProvider {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final String appId;
    public final Context context;

    public PrefsStore(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }


    @Override
    public String getServerUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 220, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // The debug branch decodes with Base64DecryptUtils and the release branch with
        // HexDecryptUtils.
        return DebugUtils.isDebug() ? com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 185) : HexDecryptUtils.decrypt(new byte[]{}, 42);
    }

    @Override
    public void removeValue(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 223, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = this.context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 148), Context.MODE_PRIVATE).edit();
        edit.remove(key);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the caller does not wait for storage.
        edit.apply();
    }

    @Override
    public void putValue(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 222, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = this.context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 218), Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        // This works like removeValue: the in-memory value changes at once, and a later getValue
        // on the same file sees it before the disk write ends.
        edit.apply();
    }

    @Override
    public HashMap<String, String> getDeviceInfo() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 221, new Class[0], HashMap.class);
        if (patchProxyResult.isSupported) {
            return (HashMap) patchProxyResult.result;
        }
        int i = Build.VERSION.SDK_INT;
        // The capacity of 8 matches the eight entries put below.
        HashMap hashMap = new HashMap(8);
        // The first entry reuses getPrefsName() rather than a separate decrypt call.
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 152), getPrefsName());
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 192), this.appId);
        hashMap.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 116), this.context.getPackageName());
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 243), AppInfoHelper.getChannelId(this.context));
        // The serial, uuid and oaid are AppInfoHelper static fields, read as they stand at call
        // time.
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 121), AppInfoHelper.deviceSerial);
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 232), AppInfoHelper.uuid);
        hashMap.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 119), AppInfoHelper.oaid);
        // The SDK level is stored as a decimal string; for example, 30 becomes "30".
        hashMap.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 155), String.valueOf(i));
        return hashMap;
    }

    @Override
    public String getPrefsName() {
        return HexDecryptUtils.decrypt(new byte[]{}, 40);
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public String getValue(String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 224, new Class[]{String.class}, String.class);
        // An absent key returns the null default given to getString.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : this.context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 62), Context.MODE_PRIVATE).getString(key, null);
    }
}
