/*
 * Checks the age-tip flow of the AppSession service taken from the service locator. The first
 * alert closes when its positive button is clicked. After one second of main-looper time a
 * different alert is the latest one, and its message contains "2:00". dismissDialog on the same
 * service then closes that notice.
 */
package app.idcard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.locator.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import app.network.http.client.ad.activation.AppSession;

@RunWith(RobolectricTestRunner.class)
public class AgeDialogsTest {
    @Test
    public void ageTipClosesThenShowsTheTimeLimitNotice() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AppSession service = ServiceLocator.getService(AppSession.class);
        service.initDialog(game);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tip.isShowing());
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(tip.isShowing());
        // The test's main looper runs queued work only when told to, so it is advanced by one
        // second before the latest alert is read again; read earlier, the latest alert would still
        // be the closed tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        // Compared by identity, which proves the notice is a new dialog and not the tip shown
        // again.
        assertNotSame(tip, notice);
        assertTrue(shadowOf(notice).getMessage().toString().contains("2:00"));
        service.dismissDialog();
        assertFalse(notice.isShowing());
    }
}
