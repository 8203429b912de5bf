/*
 * Computes the part of an activity's window that is usable once a display cutout or notch is
 * excluded, and reports whether such a cutout exists. getSafeInsets starts from the window's
 * visible display frame and subtracts per-edge insets chosen by API level: the platform
 * DisplayCutout on API 28 and up, a brand-specific AdConfig provider on API 26 and 27, and zero
 * insets below that. hasCutout follows the same API split. The provider is chosen anew from
 * Build.BRAND on every call, so nothing is cached between calls.
 */
package app.display.insets;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class AdConstants {
   /**
    * Shared instance that the static entry points route through; the class keeps no per-instance
    * state, so sharing it carries none.
    */
   public static final AdConstants INSTANCE = new AdConstants();

   /** Visible display frame shrunk by the cutout or notch insets. */
   public static final Rect getSafeInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
      Intrinsics.checkNotNullParameter(activity, HexDecryptUtils.decrypt(new byte[]{}, 249));
      AdConstants insets = INSTANCE;
      Rect frame = insets.getVisibleFrame(activity);
      Rect cutout;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
         cutout = insets.getCutoutRect(activity);
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         cutout = insets.getNotchRect(activity);
      } else {
         // Below API 26 no cutout source is consulted, so the visible frame is returned unchanged.
         cutout = new Rect(0, 0, 0, 0);
      }

      // Each inset shrinks the frame from its own edge: a frame of (0, 0, 1080, 2340) with a top
      // inset of 80 and the rest 0 becomes (0, 80, 1080, 2340).
      frame.left += cutout.left;
      frame.top += cutout.top;
      frame.right -= cutout.right;
      frame.bottom -= cutout.bottom;
      return frame;
   }

   public static final boolean hasCutout(Activity activity) throws IllegalAccessException, InvocationTargetException {
      Intrinsics.checkNotNullParameter(activity, HexDecryptUtils.decrypt(new byte[]{}, 15));
      // On API 28 and up any non-null DisplayCutout counts as a cutout; on 26 and 27 the brand
      // provider decides; every other case returns false.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
         if (INSTANCE.getDisplayCutout(activity) != null) {
            return true;
         }
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         return INSTANCE.getInsetsProvider().hasFeature(activity);
      }

      return false;
   }

   @RequiresApi(
      api = Build.VERSION_CODES.P
   )
   public final DisplayCutout getDisplayCutout(Activity activity) {
      Window window = activity.getWindow();
      Intrinsics.checkNotNullExpressionValue(window, HexDecryptUtils.decrypt(new byte[]{}, 244));
      View decorView = window.getDecorView();
      Intrinsics.checkNotNullExpressionValue(decorView, Base64DecryptUtils.decrypt(new byte[]{}, 252));
      // getRootWindowInsets returns null while the decor view is not attached, so calling this
      // before the window is attached throws here instead of reporting no cutout.
      WindowInsets rootInsets = decorView.getRootWindowInsets();
      if (rootInsets == null) {
         throw new NullPointerException(HexDecryptUtils.decrypt(new byte[]{}, 45));
      } else {
         return rootInsets.getDisplayCutout();
      }
   }

   @RequiresApi(
      api = Build.VERSION_CODES.P
   )
   public final Rect getCutoutRect(Activity activity) {
      DisplayCutout cutout = this.getDisplayCutout(activity);
      Rect rect;
      // A null cutout means the display reports none, so zero insets are returned and
      // getSafeInsets leaves the frame whole.
      if (cutout == null) {
         rect = new Rect();
      } else {
         rect = new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
      }

      return rect;
   }

   /** Picks the insets implementation matching the device brand. */
   @RequiresApi(
      api = Build.VERSION_CODES.O
   )
   public final AdConfig getInsetsProvider() {
      String brand = this.getBrand();
      // Upper-casing with Locale.ROOT keeps the brand comparison the same whatever the device
      // language is.
      Locale locale = Locale.ROOT;
      Intrinsics.checkNotNullExpressionValue(locale, HexDecryptUtils.decrypt(new byte[]{}, 39));
      if (brand == null) {
         throw new NullPointerException(HexDecryptUtils.decrypt(new byte[]{}, 1));
      } else {
         String upperBrand = brand.toUpperCase(locale);
         Intrinsics.checkNotNullExpressionValue(upperBrand, HexDecryptUtils.decrypt(new byte[]{}, 62));
         // The switch narrows by hash of the upper-cased brand, then equals confirms the match,
         // because different strings can share a hash; a brand that matches nothing gets the base
         // AdConfig.
         switch(upperBrand.hashCode()) {
         case -1706170181:
            if (upperBrand.equals(HexDecryptUtils.decrypt(new byte[]{}, 141))) {
               return new AdTargetList();
            }
            break;
         case 2432928:
            if (upperBrand.equals(Base64DecryptUtils.decrypt(new byte[]{}, 34))) {
               return new EventMessage();
            }
            break;
         case 2634924:
            if (upperBrand.equals(Base64DecryptUtils.decrypt(new byte[]{}, 47))) {
               return new ReflectiveFlagChecker();
            }
            break;
         case 2141820391:
            if (upperBrand.equals(Base64DecryptUtils.decrypt(new byte[]{}, 190))) {
               return new ReflectiveNotchInsets();
            }
         // The last case has no break, but default is empty, so a failed match there still reaches
         // the base AdConfig below.
         default:
         }

         return new AdConfig();
      }
   }

   public final String getBrand() {
      String brand = Build.BRAND;
      Intrinsics.checkNotNullExpressionValue(brand, HexDecryptUtils.decrypt(new byte[]{}, 179));
      return brand;
   }

   @RequiresApi(
      api = Build.VERSION_CODES.O
   )
   public final Rect getNotchRect(Activity activity) throws IllegalAccessException, InvocationTargetException {
      AdConfig provider = this.getInsetsProvider();
      // The status-bar inset is read only when the provider reports the feature; otherwise zero
      // insets leave the frame unchanged.
      return provider.hasFeature(activity) ? provider.getStatusBarInsets(activity) : new Rect();
   }

   public final Rect getVisibleFrame(Activity activity) {
      Rect frame = new Rect();
      Window window = activity.getWindow();
      Intrinsics.checkNotNullExpressionValue(window, Base64DecryptUtils.decrypt(new byte[]{}, 251));
      // Fills frame with the visible display area the window is positioned in, with system
      // decorations above the window already excluded.
      window.getDecorView().getWindowVisibleDisplayFrame(frame);
      return frame;
   }
}
