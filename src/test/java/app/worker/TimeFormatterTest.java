/*
 * Checks that TimeFormatter.format splits a count of seconds into hours, minutes and seconds. Each
 * result is compared with text built from the three numbers and fixed separator strings.
 */
package app.worker;

import static org.junit.Assert.assertEquals;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.junit.Test;

public class TimeFormatterTest {
    /**
     * Each number is followed by its own separator, in the order hours, minutes, seconds.
     */
    private static String text(int h, int m, int s) {
        return h + HexDecryptUtils.decrypt(new byte[]{}, 174) + m + Base64DecryptUtils.decrypt(new byte[]{}, 174)
                + s + Base64DecryptUtils.decrypt(new byte[]{}, 78);
    }

    @Test
    public void secondsAreSplitIntoHoursMinutesAndSeconds() {
        assertEquals(text(0, 59, 59), TimeFormatter.format(3599));
        // 3725 = 1·3600 + 2·60 + 5, so it gives 1, 2, 5. Likewise 3599 gives 0, 59, 59, and 7207 =
        // 2·3600 + 7 gives 2, 0, 7 with the zero minutes still shown.
        assertEquals(text(1, 2, 5), TimeFormatter.format(3725));
        assertEquals(text(2, 0, 7), TimeFormatter.format(7207));
    }
}
