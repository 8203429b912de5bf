/*
 * Overrides hasFeature to ask the PackageManager whether the device declares a system feature
 * named by a decoded string, keeping the inherited inset methods unchanged.
 */
package app.display.insets;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import kotlin.jvm.internal.Intrinsics;

// 通过 PackageManager 判断系统是否支持某项特性
public final class EventMessage extends AdConfig {

    @Override
    public boolean hasFeature(final Context context) {
        Intrinsics.checkNotNullParameter(context, HexDecryptUtils.decrypt(new byte[]{}, 46));

        return context.getPackageManager().hasSystemFeature(Base64DecryptUtils.decrypt(new byte[]{}, 86));
    }
}
