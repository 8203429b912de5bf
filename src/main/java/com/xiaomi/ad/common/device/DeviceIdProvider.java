/*
 * Checks that two decoded string constants are present and supplies the OAID by delegating to the
 * shared DeviceIdReader singleton.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.StringUtils;

public class DeviceIdProvider extends DeviceIdSource {
    public static final String TAG_PRIMARY = null;
    public static final String TAG_SECONDARY = null;

    /**
     * True only when both decoded strings are non-empty after StringUtils.normalize.
     */
    public static boolean hasValidIds() {
        return !TextUtils.isEmpty(StringUtils.normalize(Base64DecryptUtils.decrypt(new byte[]{}, 24)))
                && !TextUtils.isEmpty(StringUtils.normalize(HexDecryptUtils.decrypt(new byte[]{}, 204)));
    }

    @Override
    public String getOaid(Context context) {
        // The reader resolves the OAID once in its constructor, so a context passed after the
        // first call never changes the result.
        return DeviceIdReader.getInstance(context).getOaid();
    }
}
