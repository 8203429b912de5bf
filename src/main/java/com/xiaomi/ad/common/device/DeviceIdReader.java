/*
 * Loads a provider class by name through reflection, calls one of its methods with a Context to
 * get an OAID, and caches that answer in preferences. getInstance creates one shared reader whose
 * constructor sets providerClass, providerObject and providerMethod in that order and then
 * resolves the OAID. Later calls to getOaid only return the stored value. Reflection failures are
 * swallowed and leave fields null, which leads to a fallback string instead of an exception.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.PrefsHelper;

import java.lang.reflect.Method;

public class DeviceIdReader {
    public static final String TAG_KEY = null;
    public static final String TAG_PREFS = null;
    public static final String TAG_DEVICE = null;
    public static final String TAG_METHOD = null;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built reader
     * to another thread.
     */
    public static volatile DeviceIdReader instance;
    public PrefsHelper prefs;
    public Method providerMethod;
    public Object providerObject;
    public Class<?> providerClass;
    public String oaid;

    public static DeviceIdReader getInstance(Context context) {
        if (DeviceIdReader.instance == null) {
            Class cls = DeviceIdReader.class;
            synchronized (cls) {
                if (DeviceIdReader.instance == null) {
                    // The second null check inside the lock stops two threads that both passed the
                    // first check from each creating a reader.
                    DeviceIdReader.instance = new DeviceIdReader(context);
                }
            }
        }
        return instance;
    }

    public String getOaid() {
        return oaid;
    }

    private PrefsHelper getPrefs(Context context) {
        if (prefs == null) {
            // Built lazily from the application context, so the helper does not hold on to an
            // activity passed in by the caller.
            prefs = new PrefsHelper(context.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 31));
        }
        return prefs;
    }

    private String resolveOaid(Context context) {
        if (context == null) {
            return null;
        }
        // A stored value skips reflection entirely; only a missing value triggers the provider
        // call, whose result is then written back.
        String providerResult = getPrefs(context).getString(Base64DecryptUtils.decrypt(new byte[]{}, 148), null);
        if (providerResult == null) {
            providerResult = invokeProvider(context, providerMethod);
            getPrefs(context).putString(HexDecryptUtils.decrypt(new byte[]{}, 57), providerResult);
        }
        // One specific decoded value is treated as "no OAID" and turned into null, so callers
        // never see that string.
        if (TextUtils.equals(providerResult, Base64DecryptUtils.decrypt(new byte[]{}, 4))) {
            return null;
        }
        return providerResult;
    }

    private String invokeProvider(Context context, Method method) {
        // Returns the provider's String result; a thrown exception or a non-String result falls
        // through to one fallback string, while a missing object or method yields a different one.
        if (providerObject != null && method != null) {
            try {
                Object result = method.invoke(providerObject, context);
                if (result instanceof String) {
                    return (String) result;
                }
            } catch (Exception e) {
                MLog.e(HexDecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 51), e);
            }
            return Base64DecryptUtils.decrypt(new byte[]{}, 176);
        }
        return HexDecryptUtils.decrypt(new byte[]{}, 79);
    }

    public DeviceIdReader(Context context) {
        // The provider class is loaded reflectively; failures leave it unset.
        String className = Base64DecryptUtils.decrypt(new byte[]{}, 178);
        try {
            // Class.forName or newInstance failing leaves providerObject null, which
            // invokeProvider then handles with its fallback.
            providerClass = Class.forName(className);
            providerObject = providerClass.newInstance();
        } catch (Exception e) { }
        // Runs even if loading failed; with a null providerClass the getMethod call throws, is
        // caught in findMethod, and providerMethod stays null.
        providerMethod = findMethod(providerClass, Base64DecryptUtils.decrypt(new byte[]{}, 149), new Class[]{Context.class});
        // Must come last, because resolveOaid depends on the provider fields set above.
        oaid = resolveOaid(context);
    }

    private Method findMethod(Class<?> aClass, String name, Class<?>... parameterTypes) {
        Method method = null;
        try {
            method = aClass.getMethod(name, parameterTypes);
        } catch (Exception e) { }
        return method;
    }
}
