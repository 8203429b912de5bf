/*
 * Brand-specific insets provider that reads a setting through a static (String, String) method
 * found by reflection and reports a cutout when that setting equals an expected value. hasFeature
 * relies on invokeStringMethod, which returns the supplied default on any failure, so a missing
 * class or method reads as no feature. getStatusBarInsets takes its height from a dimension
 * resource and falls back to the inherited computation when that resource is absent or zero.
 */
package app.display.insets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public final class AdTargetList extends AdConfig {
   /**
    * Name of the class loaded in invokeStringMethod; computed once per instance and reused on
    * every call.
    */
   public final String className = HexDecryptUtils.decrypt(new byte[]{}, 19);

   /** Calls a static (String, String) -> String method on {@link #className}, falling back to the default value. */
   @SuppressLint({"PrivateApi"})
   public final String invokeStringMethod(String key, String defaultValue) {
      Intrinsics.checkNotNullParameter(key, HexDecryptUtils.decrypt(new byte[]{}, 15));
      Intrinsics.checkNotNullParameter(defaultValue, HexDecryptUtils.decrypt(new byte[]{}, 116));
      try {
         Class<?> targetClass = Class.forName(this.className);
         Intrinsics.checkNotNullExpressionValue(targetClass, HexDecryptUtils.decrypt(new byte[]{}, 37));

         String methodName = HexDecryptUtils.decrypt(new byte[]{}, 216);
         Method method = targetClass.getMethod(methodName, String.class, String.class);
         Intrinsics.checkNotNullExpressionValue(method, Base64DecryptUtils.decrypt(new byte[]{}, 112));
         // The Class object is passed as the receiver, which reflection ignores when the method is
         // static.
         Object value = method.invoke(targetClass, key, defaultValue);
         if (value == null) {
            throw new NullPointerException(HexDecryptUtils.decrypt(new byte[]{}, 150));
         } else {
            return (String) value;
         }
      } catch (Exception e) {
         // Every Exception, including lookup failures and the null result above, is logged and
         // mapped to defaultValue, so callers get a string back instead of an exception.
         e.printStackTrace();
         return defaultValue;
      } catch (Throwable error) {
         // errors fall back to the default without logging
         return defaultValue;
      }
   }

   @Override
   public Rect getStatusBarInsets(Context context) {
      Intrinsics.checkNotNullParameter(context, HexDecryptUtils.decrypt(new byte[]{}, 200));
      Resources resources = context.getResources();
      int height = 0;
      int identifier = resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 157), Base64DecryptUtils.decrypt(new byte[]{}, 127));
      resources = context.getResources();
      // getIdentifier returns 0 when the resource is not found, so height stays 0 and the
      // inherited insets are used.
      if (identifier > 0) {
         height = resources.getDimensionPixelSize(identifier);
      }

      Rect insets;
      if (height == 0) {
         insets = super.getStatusBarInsets(context);
      } else {
         // A non-zero height, for example 80 px, goes to getRotationInsets along with the context.
         insets = getRotationInsets(context, height);
      }

      return insets;
   }

   @Override
   public boolean hasFeature(Context context) {
      Intrinsics.checkNotNullParameter(context, HexDecryptUtils.decrypt(new byte[]{}, 8));
      String value = this.invokeStringMethod(Base64DecryptUtils.decrypt(new byte[]{}, 207), HexDecryptUtils.decrypt(new byte[]{}, 86));
      // invokeStringMethod returns either the looked-up string or the default passed here, so the
      // feature is reported only when the looked-up value equals the expected one.
      return Intrinsics.areEqual(value, HexDecryptUtils.decrypt(new byte[]{}, 143));
   }
}
