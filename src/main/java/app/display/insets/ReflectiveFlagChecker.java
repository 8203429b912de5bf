/*
 * Overrides hasFeature by calling a static boolean method, found by reflection, once with 32 and
 * once with 8, and OR-ing the results.
 */
package app.display.insets;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

// 通过反射调用静态方法判断标志位
public final class ReflectiveFlagChecker extends AdConfig {

    @SuppressLint("PrivateApi")
    public final boolean isFlagSet(final int flagValue)  throws IllegalAccessException, InvocationTargetException {
        boolean result = false;
        // A missing class or method is printed and yields false, while IllegalAccessException and
        // InvocationTargetException from invoke propagate to the caller.
        try {

            final Class<?> clazz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 18));
            Intrinsics.checkNotNullExpressionValue(clazz, Base64DecryptUtils.decrypt(new byte[]{}, 191));

            final Method method = clazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 245), int.class);
            // The Class object is passed as receiver, which a static method ignores; a null return
            // throws NullPointerException, otherwise the Boolean is unboxed.
            final Object value = method.invoke(clazz, flagValue);
            if (value == null) {
                throw new NullPointerException(Base64DecryptUtils.decrypt(new byte[]{}, 14));
            }
            return (Boolean) value;
        } catch(ClassNotFoundException e) {
            e.printStackTrace();
        } catch(NoSuchMethodException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public boolean hasFeature(final Context context) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(context, Base64DecryptUtils.decrypt(new byte[]{}, 200));

        final boolean hasConfigNavBar = isFlagSet(32);
        final boolean hasInitialConfigNavBar = isFlagSet(8);
        // Both lookups have already run, so either flag being true gives true, e.g. false for 32
        // and true for 8 returns true.
        return hasConfigNavBar | hasInitialConfigNavBar;
    }
}
