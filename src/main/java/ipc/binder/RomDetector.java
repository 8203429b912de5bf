/*
 * Identifies the device's vendor ROM and its version, and keeps one RomInfo for the process.
 * getRomInfo lowercases Build.BRAND and Build.MANUFACTURER and tests them in a fixed order against
 * the keysGroup arrays through containsAnyKeyword. On the first hit it takes that group's first
 * entry as the ROM type and asks getSystemProperty for a version. getSystemProperty tries several
 * sources in turn, falling through while the result is empty, and reuses a reflective Method held
 * in propMethod. isCurrentRom compares the cached type with the first entry of keysGroup1.
 */
package ipc.binder;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;

@SuppressWarnings("unused")
public final class RomDetector {

    /**
     * Null until the first getRomInfo call. After that, every call returns this same instance, so
     * setting it back to null makes detection run again.
     */
    public static RomInfo cachedInfo;

    // Build.BRAND.toLowerCase() + Build.MANUFACTURER.toLowerCase()
    // 如果有一个 contain 下面内容,即认为是对应的 rom，rom名称设置为 keys[0]
public final static String[] keysGroup0 = new String[]{};
/**
 * Matching is by substring, so a key matches any brand or manufacturer that contains it. Element 0
 * also becomes romType, and isCurrentRom compares against this group's first entry.
 */
public final static String[] keysGroup1 = new String[]{HexDecryptUtils.decrypt(new byte[]{}, 201)};
public final static String[] keysGroup2 = new String[]{};
public final static String[] keysGroup3 = new String[]{HexDecryptUtils.decrypt(new byte[]{}, 143)};
public final static String[] keysGroup4 = new String[]{};
public final static String[] keysGroup5 = new String[]{};
public final static String[] keysGroup6 = new String[]{HexDecryptUtils.decrypt(new byte[]{}, 184)};
public final static String[] keysGroup7 = new String[]{};
public final static String[] keysGroup8 = new String[]{};
public final static String[] keysGroup9 = new String[]{};
/**
 * Groups are tested in ascending order, so when the brand contains keys of two groups the
 * lower-numbered group wins. Only the first entry of this two-entry group becomes romType; the
 * second entry only widens the match.
 */
public final static String[] keysGroup10 = new String[]{HexDecryptUtils.decrypt(new byte[]{}, 125),
        Base64DecryptUtils.decrypt(new byte[]{}, 125)};
public final static String[] keysGroup11 = new String[]{};
public final static String[] keysGroup12 = new String[]{};
public final static String[] keysGroup13 = new String[]{};
public final static String[] keysGroup14 = new String[]{};
public final static String[] keysGroup15 = new String[]{};
public final static String[] keysGroup16 = new String[]{HexDecryptUtils.decrypt(new byte[]{}, 197)};
public final static String[] keysGroup17 = new String[]{HexDecryptUtils.decrypt(new byte[]{}, 192)};
public final static String[] keysGroup18 = new String[]{};
public final static String[] keysGroup19 = new String[]{};

    /**
     * Mutable holder filled in place by getRomInfo. romType is a group's first key or, when no
     * group matches, the lowercased manufacturer.
     */
    public static class RomInfo {
        public String romType;
        public String romVersion;

        @Override
        public String toString() {
            // Wraps type and version between fixed strings; a null field is concatenated as the
            // text null.
            return Base64DecryptUtils.decrypt(new byte[]{}, 4) + romType + HexDecryptUtils.decrypt(new byte[]{}, 249) + romVersion + Base64DecryptUtils.decrypt(new byte[]{}, 30);
        }
    }

    /**
     * 判断rom类型
     */
    public static RomInfo getRomInfo() {
        // Returns the cached result without reading Build or properties again. The cache is
        // assigned before detection runs, so the fields are filled in afterwards on this same
        // object.
        if (cachedInfo != null) {
            return cachedInfo;
        }
        cachedInfo = new RomInfo();
        String brand = null;
        String manufacturer = null;
        // Build fields are read inside a Throwable catch, so any failure leaves brand null and the
        // fallback below is used. Lowercasing removes the case of the Build value from the
        // comparison.
        try {
            String buildBrand = Build.BRAND;
            if (!TextUtils.isEmpty(buildBrand)) {
                brand = buildBrand.toLowerCase();
            }
        } catch (Throwable ignored) {
        }
        // containsAnyKeyword calls contains on both strings, so brand and manufacturer must be
        // non-null before matching; a fixed fallback fills in here.
        if (brand == null) {
            brand = HexDecryptUtils.decrypt(new byte[]{}, 31);
        }

        try {
            String buildManufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(buildManufacturer)) {
                manufacturer = buildManufacturer.toLowerCase();
            }
        } catch (Throwable ignored) {
        }
        if (manufacturer == null) {
            manufacturer = Base64DecryptUtils.decrypt(new byte[]{}, 136);
        }
        // The first matching group wins and every branch returns at once. A group with no keys
        // never matches, because containsAnyKeyword then loops over nothing and returns false.
        if (containsAnyKeyword(brand, manufacturer, keysGroup0)) {
            cachedInfo.romType = keysGroup0[0];
            String versionName = getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 227));
            // split treats its argument as a regular expression. For a value that splits into
            // pieces a and b, piece b is kept as the version. A value in which the separator never
            // occurs gives one piece and is kept whole.
            String[] versions = versionName.split(Base64DecryptUtils.decrypt(new byte[]{}, 243));
            if (versions.length > 1) {
                cachedInfo.romVersion = versions[1];
            } else {
                cachedInfo.romVersion = versionName;
            }
            return cachedInfo;
        } else if (containsAnyKeyword(brand, manufacturer, keysGroup1)) {
            cachedInfo.romType = keysGroup1[0];
            // Each branch reads its own property key, so the version format depends on which group
            // matched.
            cachedInfo.romVersion = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 64));
            return cachedInfo;
        } else if (containsAnyKeyword(brand, manufacturer, keysGroup2)) {
            cachedInfo.romType = keysGroup2[0];
            cachedInfo.romVersion = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 5));
            return cachedInfo;
        } else if (containsAnyKeyword(brand, manufacturer, keysGroup3)) {
            cachedInfo.romType = keysGroup3[0];
            cachedInfo.romVersion = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 61));
            return cachedInfo;
        } else if (containsAnyKeyword(brand, manufacturer, keysGroup4)) {
            cachedInfo.romType = keysGroup4[0];
            cachedInfo.romVersion = getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 176));
            return cachedInfo;
        } else if (containsAnyKeyword(brand, manufacturer, keysGroup5)) {
            cachedInfo.romType = keysGroup5[0];
            cachedInfo.romVersion = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 212));
            return cachedInfo;
        } else if (containsAnyKeyword(brand, manufacturer, keysGroup6)) {
            cachedInfo.romType = keysGroup6[0];
            cachedInfo.romVersion = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 72));
            return cachedInfo;
        } else if (containsAnyKeyword(brand, manufacturer, keysGroup7)) {
            cachedInfo.romType = keysGroup7[0];
            cachedInfo.romVersion = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 86));
            return cachedInfo;
        } else if (containsAnyKeyword(brand, manufacturer, keysGroup8)) {
            cachedInfo.romType = keysGroup8[0];
            cachedInfo.romVersion = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 75));
            return cachedInfo;
        } else if (containsAnyKeyword(brand, manufacturer, keysGroup9)) {
            cachedInfo.romType = keysGroup9[0];
            cachedInfo.romVersion = getSystemProperty("");
            return cachedInfo;
        } else if (containsAnyKeyword(brand, manufacturer, keysGroup10)) {
            cachedInfo.romType = keysGroup10[0];
            cachedInfo.romVersion = getSystemProperty("");
            return cachedInfo;
        } else if (containsAnyKeyword(brand, manufacturer, keysGroup11)) {
            cachedInfo.romType = keysGroup11[0];
            cachedInfo.romVersion = getSystemProperty("");
            return cachedInfo;
        } else if (containsAnyKeyword(brand, manufacturer, keysGroup12)) {
            cachedInfo.romType = keysGroup12[0];
            cachedInfo.romVersion = getSystemProperty("");
            return cachedInfo;
        } else if (containsAnyKeyword(brand, manufacturer, keysGroup13)) {
            cachedInfo.romType = keysGroup13[0];
            cachedInfo.romVersion = getSystemProperty("");
            return cachedInfo;
        } else if (containsAnyKeyword(brand, manufacturer, keysGroup14)) {
            cachedInfo.romType = keysGroup14[0];
            cachedInfo.romVersion = getSystemProperty("");
            return cachedInfo;
        } else if (containsAnyKeyword(brand, manufacturer, keysGroup15)) {
            cachedInfo.romType = keysGroup15[0];
            cachedInfo.romVersion = getSystemProperty("");
            return cachedInfo;
        } else if (containsAnyKeyword(brand, manufacturer, keysGroup16)) {
            cachedInfo.romType = keysGroup16[0];
            cachedInfo.romVersion = getSystemProperty("");
            return cachedInfo;
        } else if (containsAnyKeyword(brand, manufacturer, keysGroup17)) {
            cachedInfo.romType = keysGroup17[0];
            cachedInfo.romVersion = getSystemProperty("");
            return cachedInfo;
        } else if (containsAnyKeyword(brand, manufacturer, keysGroup18)) {
            cachedInfo.romType = keysGroup18[0];
            cachedInfo.romVersion = getSystemProperty("");
            return cachedInfo;
        } else if (containsAnyKeyword(brand, manufacturer, keysGroup19)) {
            cachedInfo.romType = keysGroup19[0];
            cachedInfo.romVersion = getSystemProperty("");
            return cachedInfo;
        } else {
            // No group matched: the lowercased manufacturer, or its fallback, becomes the type, so
            // romType is set on every path.
            cachedInfo.romType = manufacturer;
            cachedInfo.romVersion = getSystemProperty("");
            return cachedInfo;
        }
    }

    /**
     * Case-sensitive substring test over both strings that returns on the first key found in
     * either. Example: s1 "abc", s2 "xyz", keys {"q","yz"}; "q" is in neither, then "yz" is in s2,
     * so the result is true. Both strings must be non-null.
     */
    public static boolean containsAnyKeyword(String s1, String s2, String... keys) {
        for (String key : keys) {
            if (s1.contains(key) || s2.contains(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolved under the class lock by getSystemProperty and then reused. It stays null if the
     * lookup fails, and the next call tries the lookup again.
     */
    public static Method propMethod; // 静态缓存

    /**
     * 获取系统属性
     */
    public static String getSystemProperty(String key) {
        String prop = "";
        // An empty key returns at once without trying any source.
        if (TextUtils.isEmpty(key)) {
            return prop;
        }
        // 方式1: 使用单例缓存的反射方法
        synchronized (RomDetector.class) {
            if (propMethod == null) {
                String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 125);
                Method getMethod;
                try {
                    // getDeclaredMethod finds only methods declared on Build itself, non-public
                    // ones included, which is why setAccessible follows.
                    getMethod = Build.class.getDeclaredMethod(methodName, String.class);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    getMethod = null;
                }
                if (getMethod != null) {
                    getMethod.setAccessible(true);
                    propMethod = getMethod;
                }
            }
        }
        if (propMethod != null) {
            try {
                // Invoked as a static method with a null receiver. An empty result or any
                // exception falls through to the next source instead of failing the call.
                prop = (String) propMethod.invoke(null, key);
                if (!TextUtils.isEmpty(prop)) {
                    return prop;
                }
            } catch (Exception ignored) {
            }
        }
        // 方式2
        if (!TextUtils.isEmpty(key)) {
            BufferedReader input = null;
            try {
                // Runs an external command with the key appended and reads only the first line of
                // its output. No output, or an IOException, leaves an empty string so the later
                // sources run.
                Process p = Runtime.getRuntime().exec(HexDecryptUtils.decrypt(new byte[]{}, 105) + key);
                input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
                prop = input.readLine();
                if (prop == null) {
                    prop = "";
                }
            } catch (IOException ignored) {
                prop = "";
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        // 方式3
        if (TextUtils.isEmpty(prop)) {
            // Reached only when the earlier sources gave nothing. It loads a properties file under
            // the system root directory and reads the key with an empty default; any load error is
            // swallowed.
            prop = "";
            try {
                Properties properties = new Properties();
                properties.load(new FileInputStream(new File(Environment.getRootDirectory(), HexDecryptUtils.decrypt(new byte[]{}, 206))));
                prop = properties.getProperty(key, "");
            } catch (Exception e) {
            }
        }
        // 方式4
        if (TextUtils.isEmpty(prop)) {
            // Tried only below Android P (API 28); on newer releases this step is skipped. It
            // calls a two-argument static method with an empty default.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                try {
                    Class<?> spClz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 125));
                    Method method = spClz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 143), String.class, String.class);
                    prop = (String) method.invoke(spClz, key, "");
                } catch (Exception ignore) {
                    prop = "";
                }
            }
        }
        // 方式5
        if (TextUtils.isEmpty(prop) || prop.equals(HexDecryptUtils.decrypt(new byte[]{}, 48))) {
            try {
                String display = Build.DISPLAY;
                if (!TextUtils.isEmpty(display)) {
                    prop = display.toLowerCase();
                }
            } catch (Throwable ignored) {
            }
        }
        // An empty result is replaced by a fixed default string rather than being returned as
        // empty.
        return TextUtils.isEmpty(prop) ? HexDecryptUtils.decrypt(new byte[]{}, 215) : prop;
    }

    public static boolean isCurrentRom() {
        // Runs detection on first use. Returns true when the matched type equals keysGroup1's
        // first key. The fallback type matches only if the manufacturer string equals that key
        // exactly.
        return keysGroup1[0].equals(getRomInfo().romType);
    }
}
