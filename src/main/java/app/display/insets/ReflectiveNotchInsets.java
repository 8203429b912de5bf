/*
 * Brand-specific insets provider that queries notch helper classes through the context's class
 * loader by reflection. hasFeature delegates to hasNotch, which calls one static boolean method.
 * getStatusBarInsets calls a presence method and a size method on another loaded class and uses
 * the second size entry as the notch height. The result always goes through the inherited
 * getRotationInsets, with a height of 0 after any failure.
 */
package app.display.insets;

import android.content.Context;
import android.graphics.Rect;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.InvocationTargetException;

import kotlin.jvm.internal.Intrinsics;

public final class ReflectiveNotchInsets extends AdConfig {
   @Override
   public boolean hasFeature(Context context) throws IllegalAccessException, InvocationTargetException {
      Intrinsics.checkNotNullParameter(context, Base64DecryptUtils.decrypt(new byte[]{}, 200));
      return this.hasNotch(context);
   }

   @Override
   public Rect getStatusBarInsets(Context context) {
      Intrinsics.checkNotNullParameter(context, HexDecryptUtils.decrypt(new byte[]{}, 195));
      int notchHeight = 0;

      try {
         Class<?> notchClass = context.getClassLoader().loadClass(Base64DecryptUtils.decrypt(new byte[]{}, 218));
         String hasNotchName = Base64DecryptUtils.decrypt(new byte[]{}, 51);
         // The Class object is passed as the receiver, which reflection ignores for static
         // methods; a null result throws and is caught below, leaving the height at 0.
         Object hasNotchResult = notchClass.getMethod(hasNotchName).invoke(notchClass);
         if (hasNotchResult == null) {
            throw new NullPointerException(HexDecryptUtils.decrypt(new byte[]{}, 63));
         }
         boolean hasNotch = (Boolean) hasNotchResult;

         String notchSizeName = Base64DecryptUtils.decrypt(new byte[]{}, 26);
         // Both methods run before hasNotch is checked, so a failure in the size lookup leaves the
         // height at 0 even when a notch is present.
         Object notchSizeResult = notchClass.getMethod(notchSizeName).invoke(notchClass);
         if (notchSizeResult == null) {
            throw new NullPointerException(Base64DecryptUtils.decrypt(new byte[]{}, 44));
         }
         int[] notchSize = (int[]) notchSizeResult;
         if (hasNotch) {
            // second entry of the reported size is the notch height
            notchHeight = notchSize[1];
         }
      } catch (ClassNotFoundException e) {
         e.printStackTrace();
      } catch (NoSuchMethodException e) {
         e.printStackTrace();
      } catch (Exception e) {
         // Also reached for a null result, a failed cast or a size array with fewer than two
         // entries; each of these leaves the height at 0.
         e.printStackTrace();
      }

      // Runs whether or not the lookup succeeded; for example, a reported size of {100, 80} with a
      // notch present passes 80.
      return getRotationInsets(context, notchHeight);
   }

   public final boolean hasNotch(Context context) throws IllegalAccessException, InvocationTargetException {
      try {
         Class<?> notchClass = context.getClassLoader().loadClass(Base64DecryptUtils.decrypt(new byte[]{}, 198));
         String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 111);
         // Only class and method lookup failures are caught here; exceptions from invoke, the null
         // check below or the cast propagate to the caller, which is why the reflection exceptions
         // are declared.
         Object result = notchClass.getMethod(methodName).invoke(notchClass);
         if (result == null) {
            throw new NullPointerException(HexDecryptUtils.decrypt(new byte[]{}, 34));
         }
         return (Boolean) result;
      } catch (ClassNotFoundException e) {
         e.printStackTrace();
      } catch (NoSuchMethodException e) {
         e.printStackTrace();
      }

      // Reached only after a caught lookup failure, so a missing helper class or method reads as
      // no notch.
      return false;
   }
}
