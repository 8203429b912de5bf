/*
 * Checks that RomDetector names an unrecognised brand by the lowercased Build.MANUFACTURER, keeps
 * that result cached, and does not report it as the current ROM.
 */
package ipc.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RomDetectorTest {
    @Test
    public void anUnknownBrandIsNamedByItsManufacturer() {
        // Clearing the static cache makes getRomInfo compute anew in this run rather than return
        // an earlier result.
        RomDetector.cachedInfo = null;
        RomDetector.RomInfo info = RomDetector.getRomInfo();
        assertEquals(Build.MANUFACTURER.toLowerCase(), info.romType);
        assertSame(info, RomDetector.getRomInfo());
        assertFalse(RomDetector.isCurrentRom());
    }
}
