/*
 * Gathers device identifiers and hardware attributes for an Android app and keeps each result in a
 * static field, so most lookups run once per process. The static initializer resolves reflective
 * method handles that the IMEI and device-id lookups depend on. Those lookups try a provider
 * object first, then fall back to TelephonyManager calls chosen by API level and by isEmulator();
 * they keep only values that pass length and pattern checks, sort them, and cache the first
 * entries. Public accessors return the cached value or a HashUtils hash of it, and return "" when
 * nothing is found. GAIDClient binds to an advertising service over raw Binder calls, and
 * RomInfoUtil reads ROM version data and compares a package signature.
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.content.res.Configuration;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.crypto.HashUtils;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every member is static, so all callers share the cached fields; none of DeviceUtil's own methods
 * synchronize, and only the four IMEI fields are volatile.
 */
public class DeviceUtil {
    /**
     * Matches the literal 15 that isValidImei requires as an exact length.
     */
    public static final int IMEI_LENGTH = 15;
    /**
     * Matches the lower bound of 6 characters in isValidSubscriber.
     */
    public static final int MIN_IMSI_LENGTH = 6;

    /**
     * Static method with one String parameter, resolved once in the static initializer; it stays
     * null if resolution failed, and invokeSystemProperty then returns null for every key.
     */
    private static Method systemPropertyMethod;
    /**
     * Instance returned by a no-argument static method, used as the receiver for oaidListMethod,
     * imeiListMethod and indexedImeiMethod; null if the second initializer block failed before or
     * during that call.
     */
    private static Object systemPropertyProvider;
    /**
     * Returns the list that getOaidList validates as 15-character IMEIs.
     */
    private static Method oaidListMethod;
    /**
     * Returns the list that getDeviceIdListFallback validates as 14-character values.
     */
    private static Method imeiListMethod;
    /**
     * Takes an int slot index; used by getDualImeiLegacy when the subscription query yields no
     * valid value.
     */
    private static Method indexedImeiMethod;
    /**
     * Invoked on a TelephonyManager with an int slot; resolved only on API 21 and above, so
     * getImeiListByMethod returns null below that.
     */
    private static Method imeiBySlotMethod;

    // 缓存变量
    private static String cachedRegion;
    /**
     * Boxed so that null means "not computed yet"; once set, the first result is kept for the life
     * of the process.
     */
    private static Boolean cachedSignatureValid;
    private static String cachedGaid;
    /**
     * Written only by getDeviceIdListFallback, which stores the smallest valid 14-character value
     * it finds.
     */
    private static String cachedDeviceId;
    /**
     * Holds the ROM version string from getRomName, not a raw system property.
     */
    private static String cachedSysProperty;
    private static String cachedSerial;
    /**
     * Holds the first non-empty value found by getAdvertisingSettings.
     */
    private static String cachedContentValue;
    /**
     * hashStringHex of the first IMEI, filled by getUdid.
     */
    private static String cachedUdid;

    /**
     * The digest fields are named loosely; go by the writer: this one holds hashStringHexAlt2 of
     * the first IMEI (getUdidEncoded), and cachedImeiDigest holds hashStringHexAlt of it
     * (getUdidDigest).
     */
    private static String cachedImeiEncoded;
    /**
     * hashStringHexAlt2 of the device id, written by getOaidEncoded; cachedDeviceIdDigest holds
     * hashStringHex of it, written by getOaid.
     */
    private static String cachedDeviceIdDigestAlt;
    /**
     * hashStringHex of the serial (getSerialEncoded); cachedSerialDigest holds hashStringHexAlt2
     * of it (getSerialDigest).
     */
    private static String cachedSerialDigestB;
    private static String cachedSerialDigest;
    /**
     * hashStringHexAlt2 of the second IMEI (getSecondImeiDigest); cachedSecondImeiDigest holds
     * hashStringHex of it (getSecondImeiEncoded), and cachedMeidDigest holds hashStringHexAlt of
     * it (getOaidDigest).
     */
    private static String cachedSecondImeiEncoded;
    private static String cachedDeviceIdDigest;
    private static String cachedSecondImeiDigest;
    private static String cachedMeidDigest;
    private static String cachedAndroidIdDigest;
    private static String cachedImeiDigest;

    /**
     * cachedImei and cachedSecondImei are set only by loadImeiList, from the smallest and
     * second-smallest entries of the sorted list.
     */
    private static volatile String cachedImei;
    private static volatile String cachedSecondImei;
    /**
     * Latches true after the first permitted lookup, even one that found nothing, so loadImeiList
     * then returns cachedImeiList (possibly null) without querying the device again.
     */
    private static volatile boolean imeiQueried;
    private static volatile List<String> cachedImeiList;
    static {
        // Each resolution sits in its own try, so a failure here leaves only systemPropertyMethod
        // null and the later blocks still run.
        try {
            String className = Base64DecryptUtils.decrypt(new byte[]{}, 112);
            String methodName = HexDecryptUtils.decrypt(new byte[]{}, 94);
            Class<?> cls = Class.forName(className);
            systemPropertyMethod = cls.getMethod(methodName, new Class[]{String.class});
        } catch (Throwable e5) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 20) + e5.getMessage());
        }
        // All four assignments share one try; if one call throws, the fields assigned before it
        // keep their values and the rest stay null.
        try {
            Class<?> cls2 = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 123));
            Method getMethod = cls2.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 206), new Class[0]);
            systemPropertyProvider = getMethod.invoke(null, new Object[0]);
            oaidListMethod = cls2.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 48), new Class[0]);
            imeiListMethod = cls2.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 34), new Class[0]);
            indexedImeiMethod = cls2.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 165), new Class[]{Integer.TYPE});
        } catch (Throwable e6) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 20), Base64DecryptUtils.decrypt(new byte[]{}, 10) + e6.getMessage());
        }
        // Resolving on API 21 and above only leaves imeiBySlotMethod null on older devices, which
        // loadImeiList handles by using getImeiListLegacy there.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imeiBySlotMethod = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 170)).getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 232), new Class[]{Integer.TYPE});
            }
        } catch (Throwable e7) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 21) + e7.getMessage());
        }
        // Assigning a static field that is declared further down is legal here, because a plain
        // assignment is not a forward read.
        cachedStaticName = Base64DecryptUtils.decrypt(new byte[]{}, 138);
    }

    private static String cachedStaticName;

    /**
     * Runs getDeviceIdListFallback only for its side effect on cachedDeviceId and discards the
     * list it returns; an empty result is not cached, so each call retries the full lookup.
     */
    private static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        getDeviceIdListFallback(context);
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        return "";
    }

    /**
     * Returns null when the slot method is unresolved or any call throws, and otherwise a list of
     * 0 to 2 valid IMEIs. Slot 0 is always queried and slot 1 only when isEmulator() is true; for
     * example, a valid slot-0 value with isEmulator() false gives a one-element list.
     */
    private static List<String> getImeiListByMethod(Context context) {
        List<String> imeiList = null;
        if (imeiBySlotMethod == null) {
            return null;
        }
        try {
            imeiList = new ArrayList<>();
            // The system service is cast to TelephonyManager because imeiBySlotMethod is invoked
            // with it as the receiver.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 198));
            String imei = (String) imeiBySlotMethod.invoke(telephonyManager, 0);
            if (isValidImei(imei)) {
                imeiList.add(imei);
            }
            if (isEmulator()) {
                String imeiSlot1 = (String) imeiBySlotMethod.invoke(telephonyManager, 1);
                if (isValidImei(imeiSlot1)) {
                    imeiList.add(imeiSlot1);
                }
            }
            return imeiList;
        } catch (Exception e5) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 175), Base64DecryptUtils.decrypt(new byte[]{}, 61) + e5.getMessage());
            return null;
        }
    }

    @SuppressLint({"MissingPermission"})
    private static List<String> getImeiListLegacy(Context context) {
        try {
            List<String> imeiList = new ArrayList<>();
            Class<?> cls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 192));
            if (!isEmulator()) {
                String imei = ((TelephonyManager) cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 82), new Class[0]).invoke(null, new Object[0])).getDeviceId();
                if (isValidImei(imei)) {
                    imeiList.add(imei);
                }
                return imeiList;
            }
            String deviceId = ((TelephonyManager) cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 186), new Class[]{Integer.TYPE}).invoke(null, new Object[]{0})).getDeviceId();
            String deviceIdSlot1 = ((TelephonyManager) cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 115), new Class[]{Integer.TYPE}).invoke(null, new Object[]{1})).getDeviceId();
            if (isValidImei(deviceId)) {
                imeiList.add(deviceId);
            }
            if (isValidImei(deviceIdSlot1)) {
                imeiList.add(deviceIdSlot1);
            }
            return imeiList;
        } catch (Throwable e5) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 231) + e5.getMessage());
            return null;
        }
    }

    @SuppressLint({"MissingPermission"})
    private static List<String> getDeviceIdListFallback(Context context) {
        if (BlacklistChecker.isImeiAllowed(context)) {
            Method method = imeiListMethod;
            if (method != null) {
                try {
                    List<String> deviceIdList = (List) method.invoke(systemPropertyProvider, new Object[0]);
                    // The provider list counts only if it is non-empty and every entry passes
                    // isValidMeid; one bad entry sends the lookup to the TelephonyManager path
                    // below.
                    if (deviceIdList != null && deviceIdList.size() > 0 && !containsInvalidMeid(deviceIdList)) {
                        // Sorts the provider's list in place, so index 0 is the lexicographically
                        // smallest. If that list cannot be modified, the resulting exception is
                        // caught below and the fallback path runs.
                        Collections.sort(deviceIdList);
                        cachedDeviceId = deviceIdList.get(0);
                        return deviceIdList;
                    }
                } catch (Exception e5) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 18) + e5.getMessage());
                }
            }
            // Fallback: a no-argument TelephonyManager method found by name, with the name chosen
            // by API level (26 and above versus older), must return one valid 14-character value.
            String deviceId = null;
            try {
                Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 207));
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 124));
                if (cls != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Method meidMethod = cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 38), new Class[0]);
                        if (meidMethod != null) {
                            deviceId = (String) meidMethod.invoke(telephonyManager, new Object[0]);
                        }
                    } else {
                        Method deviceIdMethod = cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 48), new Class[0]);
                        if (deviceIdMethod != null) {
                            deviceId = (String) deviceIdMethod.invoke(telephonyManager, new Object[0]);
                        }
                    }
                }
                if (isValidMeid(deviceId)) {
                    List<String> imeiList = new ArrayList<>();
                    imeiList.add(deviceId);
                    cachedDeviceId = deviceId;
                    return imeiList;
                }
            } catch (Throwable e6) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 67), HexDecryptUtils.decrypt(new byte[]{}, 135) + e6.getMessage());
            }
        }
        return null;
    }

    /**
     * The masked size bits compare as ordered constants, so both LARGE and XLARGE layouts count.
     */
    private static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Returns true when RomInfoUtil's signature check matches, without looking at the
     * configuration; otherwise it is true only for the television UI mode type.
     */
    private static boolean isTabletDevice(Context context) {
        if (RomInfoUtil.isSignatureMatch(context)) {
            return true;
        }
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Does not hash anything: it passes input straight to invokeSystemProperty and returns that
     * result, which may be null.
     */
    public static String digestString(String input) {
        return invokeSystemProperty(input);
    }

    /**
     * Caches only a non-empty digest, so while no IMEI is available every call repeats the lookup
     * through getImei.
     */
    public static String getUdid(Context context) {
        if (!TextUtils.isEmpty(cachedUdid)) {
            return cachedUdid;
        }
        String imei = getImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedUdid = HashUtils.hashStringHex(imei);
            return cachedUdid;
        }
        return "";
    }

    /**
     * Same flow as getUdid with hashStringHexAlt2; the result is stored in cachedImeiEncoded.
     */
    public static String getUdidEncoded(Context context) {
        if (!TextUtils.isEmpty(cachedImeiEncoded)) {
            return cachedImeiEncoded;
        }
        String imei = getImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedImeiEncoded = HashUtils.hashStringHexAlt2(imei);
            return cachedImeiEncoded;
        }
        return "";
    }

    /**
     * Same flow with hashStringHexAlt; the result is stored in cachedImeiDigest.
     */
    public static String getUdidDigest(Context context) {
        if (!TextUtils.isEmpty(cachedImeiDigest)) {
            return cachedImeiDigest;
        }
        String imei = getImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedImeiDigest = HashUtils.hashStringHexAlt(imei);
            return cachedImeiDigest;
        }
        return "";
    }

    /**
     * loadImeiList sets cachedSecondImei only when its sorted list has at least two entries, so
     * single-IMEI devices get "" on every call.
     */
    public static String getSecondImei(Context context) {
        if (!TextUtils.isEmpty(cachedSecondImei)) {
            return cachedSecondImei;
        }
        loadImeiList(context);
        if (!TextUtils.isEmpty(cachedSecondImei)) {
            return cachedSecondImei;
        }
        return "";
    }

    /**
     * Hashes the second IMEI with hashStringHex into cachedSecondImeiDigest.
     */
    public static String getSecondImeiEncoded(Context context) {
        if (!TextUtils.isEmpty(cachedSecondImeiDigest)) {
            return cachedSecondImeiDigest;
        }
        String imei = getSecondImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedSecondImeiDigest = HashUtils.hashStringHex(imei);
            return cachedSecondImeiDigest;
        }
        return "";
    }

    /**
     * Hashes the second IMEI with hashStringHexAlt2 into cachedSecondImeiEncoded.
     */
    public static String getSecondImeiDigest(Context context) {
        if (!TextUtils.isEmpty(cachedSecondImeiEncoded)) {
            return cachedSecondImeiEncoded;
        }
        String imei = getSecondImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedSecondImeiEncoded = HashUtils.hashStringHexAlt2(imei);
            return cachedSecondImeiEncoded;
        }
        return "";
    }

    /**
     * Hashes the second IMEI, not an OAID, with hashStringHexAlt into cachedMeidDigest.
     */
    public static String getOaidDigest(Context context) {
        if (!TextUtils.isEmpty(cachedMeidDigest)) {
            return cachedMeidDigest;
        }
        String imei = getSecondImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedMeidDigest = HashUtils.hashStringHexAlt(imei);
            return cachedMeidDigest;
        }
        return "";
    }

    /**
     * Hashes the 14-character device id from getDeviceId with hashStringHex; nothing here calls
     * the OAID service.
     */
    public static String getOaid(Context context) {
        if (!TextUtils.isEmpty(cachedDeviceIdDigest)) {
            return cachedDeviceIdDigest;
        }
        String deviceId = getDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            cachedDeviceIdDigest = HashUtils.hashStringHex(deviceId);
            return cachedDeviceIdDigest;
        }
        return "";
    }

    /**
     * Same source as getOaid but with hashStringHexAlt2 into cachedDeviceIdDigestAlt.
     */
    public static String getOaidEncoded(Context context) {
        if (!TextUtils.isEmpty(cachedDeviceIdDigestAlt)) {
            return cachedDeviceIdDigestAlt;
        }
        String deviceId = getDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            cachedDeviceIdDigestAlt = HashUtils.hashStringHexAlt2(deviceId);
            return cachedDeviceIdDigestAlt;
        }
        return "";
    }

    /**
     * Caches the first non-empty RomInfoUtil.getRomVersion result; an empty result is retried on
     * the next call.
     */
    public static String getRomName(Context context) {
        if (!TextUtils.isEmpty(cachedSysProperty)) {
            return cachedSysProperty;
        }
        String version = RomInfoUtil.getRomVersion(context);
        if (!TextUtils.isEmpty(version)) {
            cachedSysProperty = version;
            return version;
        }
        return "";
    }

    /**
     * readSerialNumber also writes cachedSerial itself when it succeeds, so the assignment here
     * repeats that write.
     */
    public static String getSerial(Context context) {
        if (!TextUtils.isEmpty(cachedSerial)) {
            return cachedSerial;
        }
        String serial = readSerialNumber(context);
        if (!TextUtils.isEmpty(serial)) {
            cachedSerial = serial;
            return serial;
        }
        return "";
    }

    /**
     * hashStringHex of the serial, cached in cachedSerialDigestB.
     */
    public static String getSerialEncoded(Context context) {
        if (!TextUtils.isEmpty(cachedSerialDigestB)) {
            return cachedSerialDigestB;
        }
        String serial = getSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            cachedSerialDigestB = HashUtils.hashStringHex(serial);
            return cachedSerialDigestB;
        }
        return "";
    }

    /**
     * hashStringHexAlt2 of the serial, cached in cachedSerialDigest.
     */
    public static String getSerialDigest(Context context) {
        if (!TextUtils.isEmpty(cachedSerialDigest)) {
            return cachedSerialDigest;
        }
        String serial = getSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            cachedSerialDigest = HashUtils.hashStringHexAlt2(serial);
            return cachedSerialDigest;
        }
        return "";
    }

    /**
     * Tries two sources in order: the MIME type that ContentResolver.getType reports for a fixed
     * URI, then a reflective static method that takes a ContentResolver. Only a non-empty String
     * is cached, and any Throwable from either source yields "".
     */
    public static String getAdvertisingSettings(Context context) {
        if (!TextUtils.isEmpty(cachedContentValue)) {
            return cachedContentValue;
        }
        try {
            String type = context.getContentResolver().getType(Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 128)));
            if (!TextUtils.isEmpty(type)) {
                cachedContentValue = type;
                return type;
            }
            Class<?> cls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 206));
            Method method = cls.getDeclaredMethod(HexDecryptUtils.decrypt(new byte[]{}, 223), new Class[]{ContentResolver.class});
            Object invoke = method.invoke(null, new Object[]{context.getContentResolver()});
            if (invoke instanceof String) {
                String str = (String) invoke;
                if (!TextUtils.isEmpty(str)) {
                    cachedContentValue = str;
                    return cachedContentValue;
                }
            }
        } catch (Throwable e5) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 88) + e5.getMessage());
        }
        return "";
    }

    /**
     * When isAdTrackingLimited reports true, this returns "" without caching, so every later call
     * binds again. An uncached, unlimited call binds the service twice: once for the limit check
     * and once for the id.
     */
    public static String getGaid(Context context) {
        if (!TextUtils.isEmpty(cachedGaid)) {
            return cachedGaid;
        }
        if (GAIDClient.isAdTrackingLimited(context)) {
            return "";
        }
        String gaid = GAIDClient.getGaidFromService(context);
        if (!TextUtils.isEmpty(gaid)) {
            cachedGaid = gaid;
            return cachedGaid;
        }
        return "";
    }

    /**
     * Entries from loadImeiList are always non-empty 15-character values, so the empty check never
     * skips and i always equals digests.size(), making add(i, ...) an append; a null list gives an
     * empty result.
     */
    public static List<String> getImeiDigests(Context context) {
        List<String> imeiList = loadImeiList(context);
        List<String> digests = new ArrayList<>();
        if (imeiList != null && !imeiList.isEmpty()) {
            for (int i = 0; i < imeiList.size(); i++) {
                if (!TextUtils.isEmpty(imeiList.get(i))) {
                    digests.add(i, HashUtils.hashStringHex(imeiList.get(i)));
                }
            }
        }
        return digests;
    }

    @SuppressLint({"MissingPermission"})
    public static List<String> loadImeiList(Context context) {
        List<String> imeiList = null;
        if (BlacklistChecker.isImeiAllowed(context)) {
            if (imeiQueried) {
                return cachedImeiList;
            }
            imeiList = getOaidList();
            if (imeiList == null || imeiList.isEmpty()) {
                // The provider list wins when valid; otherwise the slot-based lookup needs the API
                // 21+ method handle, so older releases use the legacy accessors.
                imeiList = (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) ? getImeiListLegacy(context) : getImeiListByMethod(context);
            }
            cachedImeiList = imeiList;
            imeiQueried = true;
        }
        if (imeiList != null && !imeiList.isEmpty()) {
            // Sorting is lexicographic, for example ["300000000000002", "100000000000001"] becomes
            // ["100000000000001", "300000000000002"], which sets cachedImei to the 1... value and
            // cachedSecondImei to the 3... value. This sorts the cached list itself, so the cached
            // order is the sorted one.
            Collections.sort(imeiList);
            cachedImei = imeiList.get(0);
            if (imeiList.size() >= 2) {
                cachedSecondImei = imeiList.get(1);
            }
        }
        return imeiList;
    }

    /**
     * Uses the 14-character device-id list rather than loadImeiList, reorders it with
     * DeviceIdComparator, then replaces each entry with its hashStringOrEmpty value. It returns
     * List.toString output such as "[x, y]", or "" when the list is null or an error occurs.
     */
    public static String getImeiListString(Context context) {
        try {
            List<String> imeiList = getDeviceIdListFallback(context);
            if (imeiList != null) {
                Collections.sort(imeiList, new DeviceIdComparator());
                for (int i = 0; i < imeiList.size(); i++) {
                    imeiList.set(i, HashUtils.hashStringOrEmpty(imeiList.get(i)));
                }
                return imeiList.toString();
            }
        } catch (Throwable e5) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 98), Base64DecryptUtils.decrypt(new byte[]{}, 254), e5);
        }
        return "";
    }

    @SuppressLint({"MissingPermission"})
    public static List<String> getImsiList(Context context) {
        if (BlacklistChecker.isPhoneStateAllowed(context)) {
            List<String> imsiList = new ArrayList<>();
            try {
                String imsi1;
                String imsi2;
                if (isEmulator()) {
                    Class<?> telephonyManagerClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 175));
                    // From API 22 the subscription-based helpers are used, split at API 29 into
                    // legacy and modern variants; below 22, indexed static accessors provide one
                    // TelephonyManager per slot.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 238));
                        SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 183));
                        Class<?> subscriptionManagerClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 6));
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            // Each element comes from its own helper call, so the slot queries run
                            // once for [0] and again for [1].
                            imsi1 = getDualImeiLegacy(telephonyManagerClass, subscriptionManagerClass, telephonyManager, subscriptionManager)[0];
                            imsi2 = getDualImeiLegacy(telephonyManagerClass, subscriptionManagerClass, telephonyManager, subscriptionManager)[1];
                        } else {
                            imsi1 = getDualImeiModern(telephonyManagerClass, subscriptionManagerClass, telephonyManager, subscriptionManager)[0];
                            imsi2 = getDualImeiModern(telephonyManagerClass, subscriptionManagerClass, telephonyManager, subscriptionManager)[1];
                        }
                    } else {
                        String imsi = ((TelephonyManager) telephonyManagerClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 225), new Class[]{Integer.TYPE}).invoke(null, new Object[]{0})).getSubscriberId();
                        imsi1 = imsi;
                        imsi2 = ((TelephonyManager) telephonyManagerClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 159), new Class[]{Integer.TYPE}).invoke(null, new Object[]{1})).getSubscriberId();
                    }
                    imsiList.add(!isValidSubscriber(imsi1) ? "" : imsi1);
                    imsiList.add(!isValidSubscriber(imsi2) ? "" : imsi2);
                    return imsiList;
                }
                String subscriberId = ((TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 41))).getSubscriberId();
                if (isValidSubscriber(subscriberId)) {
                    imsiList.add(subscriberId);
                }
                return imsiList;
            } catch (SecurityException e5) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 246));
            } catch (Throwable e6) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 230) + e6.getMessage());
            }
        }
        return null;
    }

    @SuppressLint({"MissingPermission"})
    public static String readSerialNumber(Context context) {
        String serial = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            serial = null;
            if (BlacklistChecker.isPhoneStateAllowed(context)) {
                try {
                    Class<?> clazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 113));
                    Method getSerialMethod = clazz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 155), new Class[0]);
                    serial = null;
                    if (getSerialMethod != null) {
                        serial = (String) getSerialMethod.invoke(null, new Object[0]);
                    }
                } catch (Throwable e5) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 183), HexDecryptUtils.decrypt(new byte[]{}, 31) + e5.getMessage());
                }
            }
        } else {
            serial = Build.SERIAL;
        }
        // Covers null from a failed reflective call as well as the placeholder value, so both
        // reach the same "" result.
        if (TextUtils.isEmpty(serial) || HexDecryptUtils.decrypt(new byte[]{}, 213).equals(serial)) {
            return "";
        }
        cachedSerial = serial;
        return serial;
    }

    /**
     * Keeps slot positions, because "" entries from getImsiList are hashed in place rather than
     * removed; a null list gives "".
     */
    public static String getImsiListString(Context context) {
        try {
            List<String> imsiList = getImsiList(context);
            if (imsiList != null) {
                for (int i = 0; i < imsiList.size(); i++) {
                    imsiList.set(i, HashUtils.hashStringOrEmpty(imsiList.get(i)));
                }
                return imsiList.toString();
            }
        } catch (Throwable e5) {
            Logger2.error(Logger2.tag(HexDecryptUtils.decrypt(new byte[]{}, 94)), HexDecryptUtils.decrypt(new byte[]{}, 95), e5);
        }
        return "";
    }

    /**
     * Three outcomes in order: isSpecialRom gives one fixed value, isTabletDevice gives a second,
     * and otherwise a third is returned. Only the first two are cached, so the default case runs
     * both checks again on every call.
     */
    public static String getRegion(Context context) {
        if (!TextUtils.isEmpty(cachedRegion)) {
            return cachedRegion;
        }
        if (isSpecialRom()) {
            cachedRegion = Base64DecryptUtils.decrypt(new byte[]{}, 240);
            return cachedRegion;
        }
        if (isTabletDevice(context)) {
            cachedRegion = Base64DecryptUtils.decrypt(new byte[]{}, 91);
            return cachedRegion;
        }
        return Base64DecryptUtils.decrypt(new byte[]{}, 207);
    }

    /**
     * RomInfoUtil also caches its signature, so the Context passed on the first call decides the
     * result for the rest of the process.
     */
    public static boolean isSignatureValid(Context context) {
        if (cachedSignatureValid == null) {
            cachedSignatureValid = RomInfoUtil.isSignatureMatch(context);
        }
        return cachedSignatureValid;
    }

    public static String getOaidFromService(Context context) {
        return OaidManager.getInstance().getOaid(context);
    }

    /**
     * On API 17 and above getRealSize reports the full display, including areas used by system
     * decorations; older releases use getSize. The format receives the height (y) before the width
     * (x).
     */
    public static String getScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 4))).getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        return String.format(Base64DecryptUtils.decrypt(new byte[]{}, 8), Integer.valueOf(point.y), Integer.valueOf(point.x));
    }

    /**
     * Depends on loadImeiList to fill cachedImei; while no IMEI is found, each call runs the
     * lookup again unless imeiQueried is already set.
     */
    public static String getImei(Context context) {
        if (!TextUtils.isEmpty(cachedImei)) {
            return cachedImei;
        }
        loadImeiList(context);
        if (!TextUtils.isEmpty(cachedImei)) {
            return cachedImei;
        }
        return "";
    }

    /**
     * invoke(null, ...) means the resolved method must be static. A null return from that method
     * becomes the four-character string "null" through String.valueOf; a real null is returned
     * only when the handle is missing or the call throws.
     */
    private static String invokeSystemProperty(String key) {
        try {
            Method method = systemPropertyMethod;
            if (method != null) {
                return String.valueOf(method.invoke(null, key));
            }
        } catch (Exception e5) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 58) + e5.getMessage());
        }
        return null;
    }

    private static boolean isValidImei(String imei) {
        // matches() must match the whole string, so only a value that fully fits the fixed pattern
        // is rejected; the length must be exactly 15.
        return imei != null && imei.length() == 15 && !imei.matches(HexDecryptUtils.decrypt(new byte[]{}, 167));
    }

    private static boolean isValidMeid(String meid) {
        // Same rule as isValidImei, but with an exact length of 14 and its own fixed pattern.
        return meid != null && meid.length() == 14 && !meid.matches(Base64DecryptUtils.decrypt(new byte[]{}, 141));
    }

    private static boolean isValidSubscriber(String subscriber) {
        // Accepts lengths from 6 to 15 inclusive, as long as the value does not fully match the
        // fixed pattern.
        return subscriber != null && subscriber.length() >= 6 && subscriber.length() <= 15 && !subscriber.matches(HexDecryptUtils.decrypt(new byte[]{}, 94));
    }

    /**
     * An empty or null property result falls back to Build.MODEL; a "null" string from
     * invokeSystemProperty is not empty and is returned as is.
     */
    public static String getDeviceModel() {
        try {
            String model = invokeSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 53));
            return TextUtils.isEmpty(model) ? getModel() : model;
        } catch (Exception e5) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 62), e5);
            return "";
        }
    }

    /**
     * PropertyUtil.get is given "" as its default, so a missing property leads to Build.DEVICE.
     */
    public static String getBuildDevice() {
        try {
            String deviceProp = PropertyUtil.get(HexDecryptUtils.decrypt(new byte[]{}, 223), "");
            return TextUtils.isEmpty(deviceProp) ? Build.DEVICE : deviceProp;
        } catch (Exception e5) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 216), HexDecryptUtils.decrypt(new byte[]{}, 220), e5);
            return "";
        }
    }

    /**
     * Returns whatever PropertyUtil.get gives for a fixed key, with "" as the default.
     */
    public static String getOsProperty() {
        String off = HexDecryptUtils.decrypt(new byte[]{}, 126);
        return PropertyUtil.get(off, "");
    }

    /**
     * Same as getOsProperty but for another key; any exception is logged and yields "".
     */
    public static String getOsPropertyAlt() {
        try {
            return PropertyUtil.get(HexDecryptUtils.decrypt(new byte[]{}, 153), "");
        } catch (Exception e5) {
            Logger2.error(Logger2.tag(Base64DecryptUtils.decrypt(new byte[]{}, 194)), Base64DecryptUtils.decrypt(new byte[]{}, 104), e5);
            return "";
        }
    }

    /**
     * Divides the byte count by 2^30 with integer truncation; for example, 64,000,000,000 bytes
     * gives 59, because the exact value is about 59.6. The block values are held in long
     * variables, so the multiplication cannot overflow int even on the older int getters.
     */
    public static long getTotalStorageGb() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize;
        long blockCount;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            blockCount = statFs.getBlockCountLong();
        } else {
            blockSize = statFs.getBlockSize();
            blockCount = statFs.getBlockCount();
        }
        return (blockSize * blockCount) / 1073741824;
    }

    /**
     * Unlike getTotalStorageGb, this rounds up to a nominal decimal size through roundUpStorageGb,
     * for example 59,000,000,000 bytes becomes 64, and passes that number to a fixed format
     * string.
     */
    public static String getTotalStorageText() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSizeLong;
        long blockCountLong;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSizeLong = statFs.getBlockSizeLong();
            blockCountLong = statFs.getBlockCountLong();
        } else {
            blockSizeLong = statFs.getBlockSize();
            blockCountLong = statFs.getBlockCount();
        }
        long totalBytes = blockSizeLong * blockCountLong;
        return String.format(Base64DecryptUtils.decrypt(new byte[]{}, 193), Long.valueOf(roundUpStorageGb(totalBytes)));
    }

    /**
     * The unit of the result depends on its size, because scaleBytes stops dividing once the value
     * is 900 or less. For example, 12,345,678,901 free bytes gives 12, but 500,000,000 gives 500.
     */
    public static long getAvailableStorage() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSizeLong;
        long availableBytes;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSizeLong = statFs.getBlockSizeLong();
            availableBytes = statFs.getAvailableBlocksLong();
        } else {
            blockSizeLong = statFs.getBlockSize();
            availableBytes = statFs.getAvailableBlocks();
        }
        return scaleBytes(blockSizeLong * availableBytes);
    }

    /**
     * Skipped entirely on devices that isSpecialOldDevice matches. The list counts only if it is
     * non-empty and every entry is a valid 15-character IMEI; otherwise, or on an exception, the
     * result is null.
     */
    private static List<String> getOaidList() {
        if (oaidListMethod != null && !isSpecialOldDevice()) {
            try {
                List<String> oaids = (List) oaidListMethod.invoke(systemPropertyProvider, new Object[0]);
                if (oaids != null && oaids.size() > 0 && !containsInvalidImei(oaids)) {
                    return oaids;
                }
            } catch (Exception e5) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 27) + e5.getMessage());
            }
        }
        return null;
    }

    private static boolean isEmulator() {
        // True when a system property equals one fixed string, or when Build.DEVICE equals any of
        // seven fixed strings. The checks stop at the first match.
        return HexDecryptUtils.decrypt(new byte[]{}, 70).equals(invokeSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 251))) || HexDecryptUtils.decrypt(new byte[]{}, 91).equals(Build.DEVICE) || Base64DecryptUtils.decrypt(new byte[]{}, 23).equals(Build.DEVICE) || Base64DecryptUtils.decrypt(new byte[]{}, 148).equals(Build.DEVICE) || HexDecryptUtils.decrypt(new byte[]{}, 78).equals(Build.DEVICE) || HexDecryptUtils.decrypt(new byte[]{}, 155).equals(Build.DEVICE) || HexDecryptUtils.decrypt(new byte[]{}, 99).equals(Build.DEVICE) || HexDecryptUtils.decrypt(new byte[]{}, 3).equals(Build.DEVICE);
    }

    /**
     * The next getGaid call binds to the advertising service again.
     */
    public static void clearGaidCache() {
        cachedGaid = null;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return BlacklistChecker.getOsVersion();
    }

    public static int getProcessId() {
        return android.os.Process.myPid();
    }

    /**
     * Can return null, or the string "null", in the same cases as invokeSystemProperty.
     */
    public static String getBrandProp() {
        return invokeSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 117));
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * When the first class loads and its static boolean field can be read, that value is returned
     * as is, even when false, and the second check is skipped. The second check calls a static
     * (String, boolean) method with a fixed key and false as the default. If both reflective
     * attempts throw, the result is false.
     */
    private static boolean isSpecialRom() {
        try {
            Class<?> hybridClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 35));
            if (hybridClass != null) {
                return ((Boolean) hybridClass.getField(Base64DecryptUtils.decrypt(new byte[]{}, 51)).get(null)).booleanValue();
            }
        } catch (Throwable e5) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 84) + e5.getMessage());
        }
        try {
            Class<?> buildProxyClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 187));
            if (buildProxyClass != null) {
                byte[] bs = new byte[]{70, 110, 77, 72, 82, 83, 112, 70, 75, 85, 119, 116, 81, 119, 61, 61, 10};
                Method buildMethod = buildProxyClass.getMethod(Base64DecryptUtils.decrypt(bs, 113), new Class[]{String.class, Boolean.TYPE});
                return ((Boolean) buildMethod.invoke(null, new Object[]{HexDecryptUtils.decrypt(new byte[]{}, 177), Boolean.FALSE})).booleanValue();
            }
        } catch (Throwable e6) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 227) + e6.getMessage());
        }
        return false;
    }

    /**
     * Stops at the first failing entry. An empty list returns false, which is why callers check
     * size() > 0 first.
     */
    private static boolean containsInvalidImei(List<String> imeiList) {
        for (String imei : imeiList) {
            if (!isValidImei(imei)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as containsInvalidImei, using the 14-character MEID check.
     */
    private static boolean containsInvalidMeid(List<String> meidList) {
        for (String meid : meidList) {
            if (!isValidMeid(meid)) {
                return true;
            }
        }
        return false;
    }

    public static String getImeiProp() {
        return invokeSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 75));
    }

    /**
     * API 21 alone uses long subscription ids and a long-parameter accessor; later releases use
     * int ids. If slot 0's value is not a valid subscriber and the indexed provider method exists,
     * both slots are taken from that method and returned at once; otherwise slot 1 is queried the
     * same way as slot 0.
     */
    private static String[] getDualImeiLegacy(Class<?> telephonyManagerClass, Class<?> subscriptionManagerClass, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] imeiArray = new String[2];
        try {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                long[] subIds1 = (long[]) subscriptionManagerClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 115), new Class[]{Integer.TYPE}).invoke(subscriptionManager, new Object[]{0});
                imeiArray[0] = (String) telephonyManagerClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 140), new Class[]{Long.TYPE}).invoke(telephonyManager, new Object[]{subIds1[0]});
            } else {
                int[] subIds2 = (int[]) subscriptionManagerClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 20), new Class[]{Integer.TYPE}).invoke(subscriptionManager, new Object[]{0});
                imeiArray[0] = (String) telephonyManagerClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 45), new Class[]{Integer.TYPE}).invoke(telephonyManager, new Object[]{subIds2[0]});
            }
            if (!isValidSubscriber(imeiArray[0]) && indexedImeiMethod != null && systemPropertyProvider != null) {
                imeiArray[0] = (String) indexedImeiMethod.invoke(systemPropertyProvider, new Object[]{0});
                imeiArray[1] = (String) indexedImeiMethod.invoke(systemPropertyProvider, new Object[]{1});
                return imeiArray;
            }
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                long[] subIds3 = (long[]) subscriptionManagerClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 139), new Class[]{Integer.TYPE}).invoke(subscriptionManager, new Object[]{1});
                imeiArray[1] = (String) telephonyManagerClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 125), new Class[]{Long.TYPE}).invoke(telephonyManager, new Object[]{subIds3[0]});
            } else {
                int[] subIds4 = (int[]) subscriptionManagerClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 117), new Class[]{Integer.TYPE}).invoke(subscriptionManager, new Object[]{1});
                imeiArray[1] = (String) telephonyManagerClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 230), new Class[]{Integer.TYPE}).invoke(telephonyManager, new Object[]{subIds4[0]});
            }
        } catch (Exception e5) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 250) + e5);
        }
        return imeiArray;
    }

    /**
     * Each slot has its own try, so a failure on slot 0 still lets slot 1 be queried. A null id
     * array leaves that element null.
     */
    private static String[] getDualImeiModern(Class<?> telephonyManagerClass, Class<?> subscriptionManagerClass, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] imeiArray = new String[2];
        try {
            int[] subIds1 = (int[]) subscriptionManagerClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 231), new Class[]{Integer.TYPE}).invoke(subscriptionManager, new Object[]{0});
            if (subIds1 != null) {
                imeiArray[0] = (String) telephonyManagerClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 226), new Class[]{Integer.TYPE}).invoke(telephonyManager, new Object[]{subIds1[0]});
            }
        } catch (Exception e5) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 64) + e5);
        }
        try {
            int[] subIds2 = (int[]) subscriptionManagerClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 72), new Class[]{Integer.TYPE}).invoke(subscriptionManager, new Object[]{1});
            if (subIds2 != null) {
                imeiArray[1] = (String) telephonyManagerClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 170), new Class[]{Integer.TYPE}).invoke(telephonyManager, new Object[]{subIds2[0]});
            }
        } catch (Exception e6) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 28) + e6);
        }
        return imeiArray;
    }

    /**
     * Always false on API 21 and above. Below that, it compares Build.DEVICE, a system property
     * and Build.MODEL with fixed strings. Because && binds tighter than ||, the third device
     * comparison counts only when a second property also matches.
     */
    private static boolean isSpecialOldDevice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        String device = Build.DEVICE;
        String propValue = invokeSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 184));
        return HexDecryptUtils.decrypt(new byte[]{}, 153).equals(device) || Base64DecryptUtils.decrypt(new byte[]{}, 172).equals(device) || Base64DecryptUtils.decrypt(new byte[]{}, 96).equals(device) && HexDecryptUtils.decrypt(new byte[]{}, 97).equals(invokeSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 52))) || HexDecryptUtils.decrypt(new byte[]{}, 212).equals(propValue) || Base64DecryptUtils.decrypt(new byte[]{}, 70).equals(propValue) || Base64DecryptUtils.decrypt(new byte[]{}, 84).equals(propValue) || Base64DecryptUtils.decrypt(new byte[]{}, 126).equals(propValue) || HexDecryptUtils.decrypt(new byte[]{}, 47).equals(Build.MODEL);
    }

    // Rounds a byte count up to a nominal storage size in GB (decimal units).
    private static long roundUpStorageGb(long totalBytes) {
        long gb;
        // Worked example: 64,000,000,000 bytes gives 64, log2(64) = 6, and 2^6 = 64, so the result
        // is 64. Below 8e9 the quotient plus one is used instead, so 5,500,000,000 bytes gives 6.
        if (totalBytes >= 8000000000L) {
            gb = (long) java.lang.Math.pow(2.0d, java.lang.Math.ceil(java.lang.Math.log(totalBytes / 1000000000L) / java.lang.Math.log(2.0d)));
        } else {
            gb = (totalBytes / 1000000000L) + 1;
        }
        long rounded = gb * 1000000000L;
        // Only the power-of-two branch can reach this step, when the computed power equals the
        // truncated quotient but bytes remain above it; the search then moves to the next 2^n *
        // 1000^k step.
        if (rounded < totalBytes) {
            rounded = nextStorageStep(totalBytes);
        }
        return rounded / 1000000000L;
    }

    // Divides by 1000 up to three times while the value is above 900.
    public static long scaleBytes(long input) {
        // The input is converted to float, so values beyond about seven significant digits lose
        // precision before any division.
        float value = input;
        // Worked example: 12,345,678,901 becomes 12,345,678.9, then 12,345.68, then 12.35, and is
        // truncated to 12.
        if (value > 900.0) {
            value /= 1000.0F;
        }
        if (value > 900.0) {
            value /= 1000.0F;
        }
        if (value > 900.0) {
            value /= 1000.0F;
        }
        return (long) value;
    }

    // Smallest value of the form 2^n * 1000^k (n up to 9) that is not below target.
    private static long nextStorageStep(long target) {
        // The candidates run 1, 2, 4 ... 512, then 1000, 2000 ... 512,000, then 1e6 and so on. For
        // example, a target of 64,500,000,000 gives 128,000,000,000.
        long unit = 1;
        long multiplier = 1;
        long candidate = multiplier * unit;
        while (candidate < target) {
            multiplier <<= 1;
            if (multiplier > 512) {
                unit *= 1000;
                multiplier = 1;
            }
            candidate = multiplier * unit;
        }
        return candidate;
    }

    /**
     * Static helper that reads the advertising id and its limit flag by binding to a service and
     * making raw Binder calls; the private constructor prevents instances.
     */
    public static class GAIDClient {
        private static final String EMPTY_MARKER = null;

        private GAIDClient() {
        }

        /**
         * Blocks for up to 30 seconds in waitForBinder. It must not run on the main thread, since
         * the onServiceConnected callback that wakes the wait is delivered there and would not
         * arrive until the wait timed out. The finally block unbinds in every case, including when
         * bindService returned false.
         */
        public static String getGaidFromService(Context paramContext) {
            if (!hasAdvertisingService(paramContext)) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 10));
                return "";
            }
            AdvertisingConnection localServiceConnection = new AdvertisingConnection();
            try {
                Intent localIntent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 63));
                localIntent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 5));
                // BIND_AUTO_CREATE starts the service if it is not running, so the bind can
                // succeed without an existing service instance.
                if (paramContext.bindService(localIntent, localServiceConnection, Context.BIND_AUTO_CREATE)) {
                    IBinder localIBinder = localServiceConnection.waitForBinder();
                    AdvertisingIdProxy localIIdentifierManager = new AdvertisingIdProxy(localIBinder);
                    return localIIdentifierManager.getAdvertisingId();
                }
                return "";
            } catch (Exception localException) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 39), localException);
                return "";
            } finally {
                paramContext.unbindService(localServiceConnection);
            }
        }

        /**
         * Returns false whenever the service is missing, the bind fails or any call throws, so
         * getGaid then goes on to request the id.
         */
        public static boolean isAdTrackingLimited(Context paramContext) {
            if (!hasAdvertisingService(paramContext)) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 236));
                return false;
            }
            AdvertisingConnection localServiceConnection = new AdvertisingConnection();
            try {
                Intent localIntent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 7));
                localIntent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 45));
                if (paramContext.bindService(localIntent, localServiceConnection, Context.BIND_AUTO_CREATE)) {
                    IBinder localIBinder = localServiceConnection.waitForBinder();
                    AdvertisingIdProxy localIIdentifierManager = new AdvertisingIdProxy(localIBinder);
                    // Passes true as the single argument of transaction 2.
                    return localIIdentifierManager.isAdTrackingLimitedRemote(true);
                }
                return false;
            } catch (Exception localException) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 238), localException);
                return false;
            } finally {
                paramContext.unbindService(localServiceConnection);
            }
        }

        /**
         * Only whether the package exists matters: getPackageInfo throws NameNotFoundException
         * when it is absent, and the returned info is not used.
         */
        private static boolean hasAdvertisingService(Context paramContext) {
            try {
                paramContext.getPackageManager().getPackageInfo(Base64DecryptUtils.decrypt(new byte[]{}, 84), PackageManager.GET_CONFIGURATIONS);
                return true;
            } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
                return false;
            }
        }

        /**
         * A one-shot connection that passes the IBinder from the callback thread to the waiting
         * caller through this object's monitor.
         */
        public static final class AdvertisingConnection implements ServiceConnection {
            private static final int CONNECT_TIMEOUT_MS = 30000;
            private boolean disconnect;
            private IBinder service;

            private AdvertisingConnection() {
                this.disconnect = false;
            }

            /**
             * If the service is already set, it is returned without locking. If the connection has
             * already dropped, the wait is skipped and null is returned, which makes the proxy
             * methods return "" or false. Otherwise the method waits once for up to 30,000 ms and
             * throws if the service is still null, whether because of a timeout or a spurious
             * wakeup.
             */
            public IBinder waitForBinder() throws InterruptedException {
                IBinder localIBinder = this.service;
                if (localIBinder != null) {
                    return localIBinder;
                }
                if ((localIBinder == null) && (!this.disconnect)) {
                    synchronized (this) {
                        wait(30000L);
                        if (this.service == null) {
                            throw new InterruptedException(HexDecryptUtils.decrypt(new byte[]{}, 128));
                        }
                    }
                }
                return this.service;
            }

            @Override
            public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
                // The lock and notifyAll pair with the wait in waitForBinder, which uses the same
                // monitor.
                synchronized (this) {
                    this.service = paramIBinder;
                    notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName paramComponentName) {
                // Sets the disconnect flag and clears the service without taking the lock or
                // notifying, so it does not wake a thread already waiting; that thread continues
                // when its timeout ends.
                this.disconnect = true;
                this.service = null;
            }
        }

        /**
         * Hand-written client for a remote interface. Each call writes an interface token, sends a
         * fixed transaction code, and uses readException to rethrow any exception raised on the
         * remote side as a local one.
         */
        public static final class AdvertisingIdProxy implements IInterface {
            private IBinder remote;

            public AdvertisingIdProxy(IBinder paramIBinder) {
                this.remote = paramIBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Transaction 1 takes no arguments and returns a string; a null binder returns ""
             * without any call being made.
             */
            public String getAdvertisingId() throws RemoteException {
                if (this.remote == null) {
                    return "";
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 219));
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    // Recycling in finally returns both pooled Parcels even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean isAdTrackingLimitedRemote(boolean paramBoolean) throws RemoteException {
                if (this.remote == null) {
                    return false;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 102));
                    // The boolean is sent as an int (1 or 0), and a reply value other than 0 is
                    // read as true.
                    _data.writeInt(paramBoolean ? 1 : 0);
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public static class RomInfoUtil {

        /**
         * A one-element array filled on the first call. Its element may be null if the package
         * lookup failed, and that null is kept, so the lookup is never retried.
         */
        private static Signature[] cachedSignatures;
        /**
         * Built once when RomInfoUtil initializes, from a fixed string.
         */
        private static final Signature expectedSignature = new Signature(Base64DecryptUtils.decrypt(new byte[]{}, 127));
        private static final String ROM_PROP_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 246);
        private static final String ROM_PROP_KEY_ALT = HexDecryptUtils.decrypt(new byte[]{}, 26);
        private static final String ROM_PROP_KEY_THIRD = Base64DecryptUtils.decrypt(new byte[]{}, 150);
        private static final String ROM_PROP_KEY_FOURTH = HexDecryptUtils.decrypt(new byte[]{}, 10);
        private static final String ROM_PROP_KEY_FIFTH = HexDecryptUtils.decrypt(new byte[]{}, 208);

        private RomInfoUtil() {
        }

        public static boolean isSignatureMatch(Context context) {
            if (cachedSignatures == null) {
                cachedSignatures = new Signature[]{getPackageSignature(context)};
            }
            // A null cached signature always gives false, never an exception.
            return cachedSignatures[0] != null && cachedSignatures[0].equals(expectedSignature);
        }

        /**
         * Tries a Settings.Global value first on API 17 and above, and any error there is silently
         * ignored. It then chooses one of two files from Build.PRODUCT, a system property and
         * getRomVersionCode, reads the first line and trims it, returning "" when nothing is
         * found.
         */
        public static String getRomVersion(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    String str3 = Settings.Global.getString(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[]{}, 237));
                    if (!TextUtils.isEmpty(str3)) {
                        return str3;
                    }
                } catch (Exception localException1) {
                }
            }
            try {
                String product = Build.PRODUCT;
                String sysProp = DeviceUtil.digestString(Base64DecryptUtils.decrypt(new byte[]{}, 2));
                String sysVer = getRomVersionCode();
                // Precedence groups this as (version match && product not A && product not B) ||
                // product C || product D.
                boolean isStandardSystem = TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 140), sysVer) && !HexDecryptUtils.decrypt(new byte[]{}, 105).equals(product) && !HexDecryptUtils.decrypt(new byte[]{}, 190).equals(product) || Base64DecryptUtils.decrypt(new byte[]{}, 63).equals(product) || Base64DecryptUtils.decrypt(new byte[]{}, 244).equals(product);
                String result;
                if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 110), product)) {
                    byte[] bs = new byte[]{111, 115, 101, 49, 120, 113, 47, 99, 113, 73, 98, 49, 107, 79, 75, 85, 47, 90, 55, 55, 49, 98, 102, 84, 111, 99, 54, 110, 119, 43, 50, 80, 54, 52, 114, 117, 105, 118, 103, 61, 10};
                    result = DeviceUtil.digestString(Base64DecryptUtils.decrypt(bs, 210));
                } else if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 170), product) && TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 1), sysProp)
                        || TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{121, 22, 122, 10, 98, 11, 101, 72, 50, 93, 47, 93, 50}, 29), product)) {
                    result = readFirstLine(HexDecryptUtils.decrypt(new byte[]{}, 179));
                } else {
                    result = isStandardSystem ? readFirstLine(HexDecryptUtils.decrypt(new byte[]{}, 179)) : readFirstLine(Base64DecryptUtils.decrypt(new byte[]{}, 138));
                }
                // An empty first line or a failed read (readFirstLine returns "") both give "".
                if (!TextUtils.isEmpty(result)) {
                    return result.trim();
                }
                return "";
            } catch (Exception localException3) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 63), Base64DecryptUtils.decrypt(new byte[]{}, 154), localException3);
            }
            return "";
        }

        private static Signature getPackageSignature(Context context) {
            try {
                // The flag value 64 is PackageManager.GET_SIGNATURES. Any exception, including a
                // missing package, gives null.
                return firstSignature(context.getPackageManager().getPackageInfo(HexDecryptUtils.decrypt(new byte[]{}, 205), 64));
            } catch (Exception exception) {
                return null;
            }
        }

        /**
         * Only the first signature is compared; any others the package has are ignored.
         */
        private static Signature firstSignature(PackageInfo packageInfo) {
            if (packageInfo == null) {
                return null;
            }
            Signature[] signatureArray = packageInfo.signatures;
            if (signatureArray != null && signatureArray.length > 0) {
                return signatureArray[0];
            }
            return null;
        }

        /**
         * Reads at most one line through a 512-character buffer. An open or read failure is logged
         * and "" is returned, and the reader is closed in finally on both paths.
         */
        private static String readFirstLine(String value) {
            BufferedReader bufferedReader = null;
            String result = "";
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(value)), 512);
                String line = bufferedReader.readLine();
                if (line != null) {
                    result = result + line;
                }
            } catch (Exception exception) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 114), HexDecryptUtils.decrypt(new byte[]{}, 133), exception);
            } finally {
                HexUtils.closeQuietly(bufferedReader);
            }
            return result;
        }

        /**
         * Gets an object from a no-argument static method, reads an int from it through another
         * no-argument method, and compares that int with static fields of a second class; the
         * first match chooses the label. If readStaticField returns null, parseInt receives "null"
         * and throws, and the Throwable catch turns that into "", as it does for no match.
         */
        private static String getRomVersionCode() {
            String deviceType = "";
            try {
                Class<?> buildClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 161));
                Object propertyInstance = buildClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 29), new Class[0]).invoke(buildClass, new Object[0]);
                Method getPropertyMethod = buildClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 177), new Class[0]);
                int buildValue = Integer.parseInt(String.valueOf(getPropertyMethod.invoke(propertyInstance, new Object[0])));
                Class<?> systemPropertiesClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 67));
                if (buildValue == Integer.parseInt(String.valueOf((Object) readStaticField(systemPropertiesClass, Base64DecryptUtils.decrypt(new byte[]{}, 205))))) {
                    deviceType = Base64DecryptUtils.decrypt(new byte[]{}, 143);
                } else if (buildValue == Integer.parseInt(String.valueOf((Object) readStaticField(systemPropertiesClass, Base64DecryptUtils.decrypt(new byte[]{}, 205))))) {
                    deviceType = Base64DecryptUtils.decrypt(new byte[]{}, 83);
                } else if (buildValue == Integer.parseInt(String.valueOf((Object) readStaticField(systemPropertiesClass, Base64DecryptUtils.decrypt(new byte[]{}, 112))))) {
                    deviceType = Base64DecryptUtils.decrypt(new byte[]{}, 80);
                } else if (buildValue == Integer.parseInt(String.valueOf((Object) readStaticField(systemPropertiesClass, Base64DecryptUtils.decrypt(new byte[]{}, 208))))) {
                    deviceType = HexDecryptUtils.decrypt(new byte[]{}, 107);
                }
            } catch (Throwable error) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 70) + error.getMessage());
            }
            return deviceType;
        }

        /**
         * setAccessible lets this read private fields too. The cast to T is unchecked, so a
         * mismatched type fails at the caller's use, not here; any reflection failure is logged
         * and returns null.
         */
        private static <T> T readStaticField(Class<?> clazz, String fieldName) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return (T) field.get(null);
            } catch (Exception exception) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 96), exception);
            }
            return null;
        }
    }
}
