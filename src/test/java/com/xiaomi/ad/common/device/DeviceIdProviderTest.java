package com.xiaomi.ad.common.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The OAID for the ad SDK: the provider's class name is a hidden string, so its failure marker is stored and given. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdProviderTest {
    @Test
    public void oaidComesFromTheReaderAndIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        String marker = HexDecryptUtils.decrypt(new byte[]{}, 79);
        assertEquals(marker, new DeviceIdProvider().getOaid(context));
        assertEquals(marker, context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 31), 0)
                .getString(HexDecryptUtils.decrypt(new byte[]{}, 57), null));
        assertTrue(DeviceIdProvider.hasValidIds());
    }
}
