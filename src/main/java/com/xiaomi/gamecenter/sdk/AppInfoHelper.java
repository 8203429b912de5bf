/*
 * Gathers device, network and app facts for the SDK and keeps them in public static fields that
 * other code reads. init fills most of them in one pass. It hands an OAID fetch to an executor
 * when oaid is empty, then reads the serial and network type. It then loads or creates a stored
 * UUID and derives hashed and transformed forms of it. Last it records whether one package is a
 * system app and the host's version code. Both UUID helpers use one SharedPreferences file, so
 * values created once are reused on later launches. Each method first offers its call to
 * PatchProxy, which can supply the result and skip the body.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.content.pm.ApplicationInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.v1reader.ChannelUtil;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.log.SocketTouch;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.DeviceSerialProvider;
import com.xiaomi.gamecenter.sdk.utils.MD5;
import com.xiaomi.gamecenter.sdk.utils.StringEncoder;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class AppInfoHelper {
    /**
     * Never assigned in this class; when PatchProxy reports a call as supported, the method
     * returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by init from signString(uuid) once a UUID is available; stays empty until then.
     */
    public static String secureUuid = "";
    public static String encodedUuid = "";
    public static String deviceSerial;
    public static String installId = "";
    public static String deviceHash;
    public static String uuidDigest = "";
    public static String uuidMd5 = "";
    public static String oaid;
    public static String networkType = "";
    /**
     * Set by init; true only when the checked package is installed and carries FLAG_SYSTEM.
     */
    public static boolean isSystemApp;
    public static String hostPackageName = Base64DecryptUtils.decrypt(new byte[]{}, 237);
    /**
     * Cache for getChannelId; null until that method first finds or assigns a value.
     */
    private static String channelId;
    public static String gamePackageName = Base64DecryptUtils.decrypt(new byte[]{}, 47);
    public static int appVersionCode = 0;
    public static String uuid = "";

    private AppInfoHelper() {
    }

    /**
     * Returns the package's version code, or 0 when the package is not found. On API 28 and later
     * the long version code is cast to int, which keeps only its low 32 bits; older releases read
     * the versionCode field.
     */
    public static int getVersionCode(Context context, String packageName) {
        int versionCode;
        long longVersionCode;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 20, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (pi != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                longVersionCode = pi.getLongVersionCode();
                versionCode = (int) longVersionCode;
            } else {
                versionCode = pi.versionCode;
            }
            return versionCode;
        }
        return 0;
    }

    /**
     * Any failure, including an unknown package, becomes null instead of an exception, so callers
     * only need a null check.
     */
    public static PackageInfo getPackageInfoOrNull(Context context, String packagename, int flags) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, packagename, new Integer(flags)}, null, changeQuickRedirect, true, 28, new Class[]{Context.class, String.class, Integer.TYPE}, PackageInfo.class);
        if (patchProxyResult.isSupported) {
            return (PackageInfo) patchProxyResult.result;
        }
        try {
            return context.getPackageManager().getPackageInfo(packagename, flags);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns an MD5 digest over the transformed uuid2 followed, when SocketTouch yields a
     * non-empty value for the empty string, by a constant from Base64DecryptUtils and that value.
     * If transforming uuid2 throws, the untransformed input is used. An empty or null uuid2 adds
     * nothing, so the digest then covers only the second part.
     */
    public static String buildDeviceHash(String uuid2) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{uuid2}, null, changeQuickRedirect, true, 18, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(uuid2)) {
            try {
                uuid2 = SocketTouch.transform(uuid2);
            } catch (Exception e) {
            }
        }
        String secretText = SocketTouch.transform("");
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(uuid2)) {
            sb.append(uuid2);
        }
        if (!TextUtils.isEmpty(secretText)) {
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 14));
            sb.append(secretText);
        }
        String deviceHash2 = null;
        try {
            // The text is turned into bytes with a charset name supplied by Base64DecryptUtils; if
            // that charset is unsupported the error is only printed and null is returned.
            deviceHash2 = MD5.getDigestOfBytes(sb.toString().getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 157)));
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        return deviceHash2;
    }

    // Collects the device, network and app identifiers used by the SDK.
    public static void init(Context context) {
        // The whole body is skipped when PatchProxy takes the call. The OAID task is queued and
        // not awaited, so oaid may still be empty when init returns.
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 17, new Class[]{Context.class}, Void.TYPE).isSupported) {
            if (TextUtils.isEmpty(oaid)) {
                AppExecutors.getInstance().getExecutor().execute(new OaidFetchTask(context));
            }
            deviceSerial = DeviceSerialProvider.getSerial();
            networkType = getNetworkType(context);
            // Any throwable while deriving UUID values is swallowed, leaving fields already set in
            // place and the rest unchanged. The system-app check and version code below still run.
            try {
                uuid = getUuidFromPrefs(context);
                if (!TextUtils.isEmpty(uuid)) {
                    deviceHash = buildDeviceHash(uuid);
                    secureUuid = signString(uuid);
                    // encodedUuid receives the very same string as secureUuid, not a second
                    // encoding.
                    encodedUuid = secureUuid;
                    uuidMd5 = md5(uuid);
                    uuidDigest = encodeString(uuid);
                    // installId is read under a different preference key than uuid, so it holds
                    // its own random UUID.
                    installId = getInstallId(context);
                }
            } catch (Throwable th) {
            }
            isSystemApp = isSystemAppInstalled(context);
            appVersionCode = getVersionCode(context, context.getPackageName());
        }
    }

    /**
     * Looks up the fixed gamePackageName rather than the calling app's own package; gives 0 when
     * that package is absent.
     */
    public static int getGameVersionCode(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19, new Class[]{Context.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return getVersionCode(context, gamePackageName);
    }

    public static String getVersionName(Context context, String packageName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 27, new Class[]{Context.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Flags 0 request no extra package data. null comes back both when the package is missing
        // and when its versionName is null.
        PackageInfo info = getPackageInfoOrNull(context, packageName, 0);
        if (info != null) {
            return info.versionName;
        }
        return null;
    }

    public static String md5(String content) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 22, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return MD5.getDigest(content);
    }

    public static String getAppVersionName(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26, new Class[]{Context.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return getVersionName(context, context.getPackageName());
    }

    /**
     * Returns the string stored under key in a private preferences file. The first time, it
     * creates a random UUID and saves it there. An empty stored string counts as missing and is
     * replaced. apply writes to disk in the background, but later reads in this process already
     * see the new value.
     */
    private static String getOrCreateUuid(Context context, String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 32, new Class[]{Context.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        SharedPreferences preferences = context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 26), Context.MODE_PRIVATE);
        String uuid2 = preferences.getString(key, null);
        if (TextUtils.isEmpty(uuid2)) {
            uuid2 = String.valueOf(UUID.randomUUID());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, uuid2);
            editor.apply();
        }
        return uuid2;
    }

    public static String encodeString(String data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 23, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return StringEncoder.encode(data);
    }

    private static String signString(String data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 21, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return SocketTouch.transform(data);
    }

    /**
     * True only when that package exists and its ApplicationInfo flags include FLAG_SYSTEM; a
     * missing package yields false.
     */
    public static boolean isSystemAppInstalled(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 29, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            boolean z;
            if ((packageManager.getPackageInfo(HexDecryptUtils.decrypt(new byte[]{}, 237), 0).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                z = true;
            } else {
                z = false;
            }
            return z;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Tries three sources in order: the static cache, a stored preference, then
     * ChannelUtil.readChannelId. The second test both reads the preference and assigns it to
     * channelId. The value read is stored before the fallback is applied, so an empty read is
     * saved as empty while only the cache receives the default.
     */
    public static String getChannelId(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 33, new Class[]{Context.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(channelId) || !TextUtils.isEmpty(channelId = ChannelPreference.get(context, HexDecryptUtils.decrypt(new byte[]{}, 135)))) {
            return channelId;
        }
        String readChannelId = ChannelUtil.readChannelId(context);
        ChannelPreference.put(context, Base64DecryptUtils.decrypt(new byte[]{}, 232), readChannelId);
        channelId = readChannelId;
        if (TextUtils.isEmpty(readChannelId)) {
            channelId = HexDecryptUtils.decrypt(new byte[]{}, 224);
        }
        return channelId;
    }

    /**
     * Labels the active connection: one value for Wi-Fi and one of three labels for groups of
     * mobile subtype codes. Other mobile subtypes return the raw subtype name, or a fixed label
     * when that name matches one of three names. No active network, a disconnected one or any
     * other network type gives "".
     */
    public static String getNetworkType(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 34, new Class[]{Context.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 176));
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return HexDecryptUtils.decrypt(new byte[]{}, 221);
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String subName = networkInfo.getSubtypeName();
                // preSubName starts as subName, so a name that matches none of the three checks is
                // returned unchanged.
                String preSubName = subName;
                // The subtype name is logged on every mobile lookup, before the switch.
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 78), Base64DecryptUtils.decrypt(new byte[]{}, 28) + subName);
                switch (networkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        return HexDecryptUtils.decrypt(new byte[]{}, 18);
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        return Base64DecryptUtils.decrypt(new byte[]{}, 3);
                    case 13:
                        return HexDecryptUtils.decrypt(new byte[]{}, 41);
                    default:
                        // Unknown subtypes are matched by their subtype name.
                        if (subName.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 255)) || subName.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 141)) || subName.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 63))) {
                            preSubName = Base64DecryptUtils.decrypt(new byte[]{}, 212); }
                        return preSubName;
                }
            }
        }
        return "";
    }

    /**
     * Unlike getAppVersionName, a missing own package gives "" rather than null.
     */
    private static String getOwnVersionName(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24, new Class[]{Context.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Reads the int versionCode field on every API level, unlike getVersionCode, which prefers the
     * long value on newer releases.
     */
    private static int getOwnVersionCode(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 25, new Class[]{Context.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static String getInstallId(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 30, new Class[]{Context.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return getOrCreateUuid(context, Base64DecryptUtils.decrypt(new byte[]{}, 61));
    }

    /**
     * Supplies uuid for init; created on first call and reused on later launches.
     */
    private static String getUuidFromPrefs(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 31, new Class[]{Context.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return getOrCreateUuid(context, Base64DecryptUtils.decrypt(new byte[]{}, 175));
    }

    /**
     * Ignores context and returns a constant from HexDecryptUtils.
     */
    private static String getDefaultValue(Context context) {
        return HexDecryptUtils.decrypt(new byte[]{}, 23);
    }
}
