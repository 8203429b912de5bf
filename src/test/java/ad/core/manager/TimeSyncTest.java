/*
 * Checks two device-facing helpers under Robolectric: the SNTP timestamp codec and packet check in
 * AdSdk, and the cutout and screen-size helpers against a running test Activity. The first test
 * writes a timestamp into a 48-byte buffer and reads it back. It then gives checkPacket one
 * accepted set of arguments and four sets that each change a single argument and must each throw
 * SntpException.
 */
package ad.core.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.display.insets.AdConstants;

@RunWith(RobolectricTestRunner.class)
public class TimeSyncTest {
    @Test
    public void sntpTimestampsRoundTripAndBadPacketsAreRefused() throws Exception {
        AdSdk client = new AdSdk();
        byte[] packet = new byte[48];
        // Offset 40 holds the 64-bit timestamp in the 48-byte packet. The assertion allows up to 1
        // ms of difference, because the fraction part of an NTP timestamp is stored as a binary
        // fraction of a second.
        client.writeTimestamp(packet, 40, 1700000000123L);
        assertTrue(Math.abs(client.readTimestamp(packet, 40) - 1700000000123L) <= 1);
        // This is the accepted baseline. Each call below differs from it in exactly one argument.
        AdSdk.checkPacket((byte) 0, (byte) 4, 2, 1L);
        assertThrows(AdSdk.SntpException.class, () -> AdSdk.checkPacket((byte) 3, (byte) 4, 2, 1L));
        assertThrows(AdSdk.SntpException.class, () -> AdSdk.checkPacket((byte) 0, (byte) 3, 2, 1L));
        assertThrows(AdSdk.SntpException.class, () -> AdSdk.checkPacket((byte) 0, (byte) 4, 16, 1L));
        assertThrows(AdSdk.SntpException.class, () -> AdSdk.checkPacket((byte) 0, (byte) 4, 2, 0L));
    }

    @Test
    public void cutoutHelpersAnswerOnTheDevice() throws Exception {
        // Robolectric's default display has no cutout, so the safe frame is expected to span the
        // full display width, and the screen-size helper is expected to report that same width.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rect frame = AdConstants.getSafeInsets(activity);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, frame.width());
        assertFalse(AdConstants.hasCutout(activity));
        assertEquals(frame.width(), DeviceInfoUtils.getScreenSize(activity).getScreenWidth());
    }
}
