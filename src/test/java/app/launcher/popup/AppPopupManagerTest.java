/*
 * Covers two kinds of popup. The PayOrder service's scheduleShow shows no dialog while no activity
 * exists; once a screen is up and 20 s of main-looper time pass, AppPopupManager's dialog shows at
 * 80 percent of the shorter screen side and closes with its close view. Two notice activities must
 * stay open on back and finish only through their own button.
 */
package app.launcher.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.auth.ui.AuthDialogActivity;
import com.config.ConfigHelper;
import com.dialog.ClosableDialogActivity;
import com.locator.ServiceLocator;
import com.yx.xjmdmx.mi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import sdk.core.base.common.service.api.PayOrder;

@RunWith(RobolectricTestRunner.class)
public class AppPopupManagerTest {
    /**
     * ConfigHelper's values are shared by all tests, so they are cleared after each one.
     */
    @After
    public void clearConfig() {
        ConfigHelper.getConfig().values.clear();
    }

    @Test
    public void popupServiceShowsThePopupAtEightyPercentOnceAScreenShows() {
        // A new manager is installed so that no dialog from an earlier test is reused.
        AppPopupManager.instance = new AppPopupManager();
        ConfigHelper.getConfig().values.put(HexDecryptUtils.decrypt(new byte[]{}, 124), "0");
        ConfigHelper.getConfig().values.put(Base64DecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 111));
        ServiceLocator.getService(PayOrder.class).scheduleShow(false);
        // No activity has been created yet, so scheduling alone leaves the dialog null.
        assertNull(AppPopupManager.instance.dialog);

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(AppPopupManager.instance.dialog.isShowing());
        DisplayMetrics metrics = game.getResources().getDisplayMetrics();
        // The width is the shorter side times 0.8, cut to an int; for example, a 320 by 470 screen
        // gives 320 * 0.8 = 256.
        int expected = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) * 0.8f);
        assertEquals(expected, AppPopupManager.instance.dialog.getWindow().getAttributes().width);
        AppPopupManager.instance.dialog.findViewById(R.id.popup_close).performClick();
        assertFalse(AppPopupManager.instance.dialog.isShowing());
    }

    @Test
    public void brandNoticesIgnoreBackAndCloseByTheirButton() {
        // Each pair is an activity class and the id of the view that should close it.
        Object[][] notices = {{AuthDialogActivity.class, R.id.vivo_auth_confirm},
                {ClosableDialogActivity.class, R.id.ykz}};
        for (Object[] notice : notices) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) notice[0]).setup().get();
            // The back press must leave the activity open; only the click below may finish it.
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
            activity.findViewById((Integer) notice[1]).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
