/*
 * Holds shared configuration constants: two ConfigKey instances and three names built from decoded
 * strings, plus frame values derived from FrameRates. All are computed once when the class loads.
 */
package com.xiaomi.ad.mediation.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ConfigConstants {
    public static final String TAG_EMPTY = null;
    public static final ConfigKey KEY_PRIMARY = new ConfigKey(HexDecryptUtils.decrypt(new byte[]{}, 102));
    public static final ConfigKey KEY_SECONDARY = new ConfigKey(HexDecryptUtils.decrypt(new byte[]{}, 20));
    /**
     * FrameRates.WINDOW_SECONDS multiplied by 30; a value of 2 would give 60.
     */
    public static final int FRAME_WINDOW = FrameRates.WINDOW_SECONDS * 30;
    public static final int FRAME_RATE = FrameRates.DEFAULT_RATE;
    public static final String NAME_PRIMARY = Base64DecryptUtils.decrypt(new byte[]{}, 165);
    public static final String NAME_SECONDARY = Base64DecryptUtils.decrypt(new byte[]{}, 55);
    public static final String NAME_DEFAULT = HexDecryptUtils.decrypt(new byte[]{}, 203);
}
