/*
 * Turns a pixel size into a Rect inset on the screen edge that matches the default display's
 * rotation, and offers an overridable feature check. getStatusBarInsets looks up a dimension
 * resource by name and passes its pixel offset to getRotationInsets, while hasFeature returns
 * false here for subclasses to override.
 */
package app.display.insets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.InvocationTargetException;

import kotlin.jvm.internal.Intrinsics;

public class AdConfig {

    // 根据屏幕旋转方向把给定尺寸放到对应的边上
    public final Rect getRotationInsets(final Context context, final int resId) {
        Intrinsics.checkNotNullParameter(context, HexDecryptUtils.decrypt(new byte[]{}, 81));

        final Object systemService = context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 124));
        // A null service throws an explicit NullPointerException before the cast to WindowManager.
        if (systemService == null) {
            throw new NullPointerException(Base64DecryptUtils.decrypt(new byte[]{}, 115));
        }
        final Display display = ((WindowManager) systemService).getDefaultDisplay();
        Intrinsics.checkNotNullExpressionValue(display, HexDecryptUtils.decrypt(new byte[]{}, 37));
        final Rect safeInsets;
        // resId is a pixel size, not a resource id: ROTATION_0 puts it on top, 90 on the left, 270
        // on the right, and 180 falls to the default with all-zero insets; e.g. resId 63 at
        // ROTATION_90 gives Rect(63, 0, 0, 0).
        switch(display.getRotation()) {
            case Surface.ROTATION_0: safeInsets = new Rect(0, resId, 0, 0); break;
            case Surface.ROTATION_90: safeInsets = new Rect(resId, 0, 0, 0); break;
            case Surface.ROTATION_270: safeInsets = new Rect(0, 0, resId, 0); break;
            default: safeInsets = new Rect(0, 0, 0, 0); break;
        }
        return safeInsets;
    }

    /**
     * @return 按名称查找尺寸资源（找不到时为 0），再按屏幕旋转方向得到的边距
     */
    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public Rect getStatusBarInsets(final Context context) {
        Intrinsics.checkNotNullParameter(context, Base64DecryptUtils.decrypt(new byte[]{}, 84));

        final int resourceId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 228));
        // getIdentifier returns 0 when nothing matches, giving height 0 and all-zero insets;
        // getDimensionPixelOffset truncates to whole pixels.
        final int statusBarHeight = resourceId > 0 ? context.getResources().getDimensionPixelOffset(resourceId) : 0;
        return getRotationInsets(context, statusBarHeight);
    }

    /**
     * 默认实现：始终返回 false，由子类覆盖
     */
    public boolean hasFeature(final Context context) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(context, Base64DecryptUtils.decrypt(new byte[]{}, 116));
        return false;
    }
}
