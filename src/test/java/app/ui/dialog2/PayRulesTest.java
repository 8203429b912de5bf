/*
 * Tests the payment limits kept by this package's EventMessage. With config "real_name" set to "1"
 * and prefs opened under "test_limit", tryShowPrompt decides by age, taken from screenMode, and by
 * price. handleLaunch adds a paid order's amount to a monthly total, kept in AdTracker.session and
 * in the prefs, and that total also affects the prompt. PayConfig must survive a round trip
 * through toMap and its map constructor.
 */
package app.ui.dialog2;

import static org.junit.Assert.assertEquals;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.ConfigHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.core.manager.PrefsStore;
import app.sdk.common.base.tracker.AdTracker;

@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {
    private final EventMessage limit = new EventMessage();

    @Before
    public void startLimit() {
        ConfigHelper.getConfig().values.put("real_name", "1");
        limit.initPrefs("test_limit");
    }

    @After
    public void limitOff() {
        ConfigHelper.getConfig().values.remove("real_name");
    }

    /**
     * screenMode serves as the player's age in these checks.
     */
    private boolean prompts(int age, int price) {
        limit.screenMode = age;
        return limit.tryShowPrompt(price);
    }

    /**
     * Status 0 and the amount in the dialog-title field make this a paid order that handleLaunch
     * counts.
     */
    private void paid(int fen) {
        PayConfig order = new PayConfig();
        order.setStatus(0);
        order.setDialogTitle(fen);
        limit.handleLaunch(order);
    }

    @Test
    public void limitByAgeBand() {
        List<Boolean> prompted = new ArrayList<>();
        for (int[] c : new int[][]{{7, 1}, {12, 5000}, {12, 5001}, {17, 10000}, {17, 10001}, {18, 60000}}) {
            prompted.add(prompts(c[0], c[1]));
        }
        // Ages 12 and 17 pass exactly at 5000 and 10000 and prompt one unit above. Age 7 prompts
        // even for 1, and age 18 does not prompt for 60000.
        assertEquals(List.of(true, false, true, false, true, false), prompted);
        limitOff();
        // Without "real_name" the limit is off, so even age 7 gets no prompt.
        assertEquals(false, prompts(7, 1));
    }

    @Test
    public void monthTotalKeptAndResetInANewMonth() {
        paid(16000);
        assertEquals(16000, AdTracker.session.getTotal());
        assertEquals(16000, limit.prefs.getInt(HexDecryptUtils.decrypt(new byte[]{}, 254), 0));
        // With 16000 already paid this month, another 5000 prompts at age 12 but not at age 17.
        assertEquals(true, prompts(12, 5000));
        assertEquals(false, prompts(17, 5000));
        PrefsStore.putInt(AdTracker.MONTH, 0); // the total was kept for an earlier month
        // With the stored month reset, the 16000 no longer counts, so 5000 at age 12 passes again.
        assertEquals(false, prompts(12, 5000));
    }

    @Test
    public void payConfigMapRoundTrip() {
        PayConfig order = new PayConfig();
        order.setPayType(13);
        order.setPayAttribute(2);
        order.setDialogTitle(600);
        order.setLayoutIndex("o-1");
        order.putExtra("k", "v");
        // The extra entry "k" is part of the map, so comparing the maps covers extras as well as
        // fixed fields.
        HashMap<String, String> map = PayConfig.toMap(order);
        PayConfig back = new PayConfig(map);
        assertEquals(map, PayConfig.toMap(back));
        assertEquals(2, back.getPayAttribute());
    }
}
