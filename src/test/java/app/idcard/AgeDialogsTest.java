package app.idcard;

import static org.junit.Assert.assertEquals;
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
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(tip, notice);
        assertTrue(shadowOf(notice).getMessage().toString().contains("2:00"));
        service.dismissDialog();
        assertFalse(notice.isShowing());
    }

    @Test
    public void accountServiceAnswersRegistrationsOffTheMainThreadAndSignsInThroughTheScreens() throws Exception {
        AppSession service = ServiceLocator.getService(AppSession.class);
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        service.registerDialog((status, message) ->
                answers.add(status + " on " + Thread.currentThread().getName() + (message.isEmpty() ? "" : ": refused")));
        AccountService.getInstance().register("tester", "pw", "11010519491231002X", (s, m, c) -> { });
        assertEquals("0 on account-service", answers.poll(5, TimeUnit.SECONDS));
        AccountService.getInstance().register("tester", "pw", "13800000000", "11010519491231002X", (s, m, c) -> { });
        assertEquals("1 on account-service: refused", answers.poll(5, TimeUnit.SECONDS));
        assertEquals(1, service.refreshDialog());
        assertFalse(AccountService.isAgreed());
        ToastActivity.dialogService.setAccount("tester");
        assertTrue(AccountService.isAgreed());
        ToastActivity.dialogService.setAccount(null);
    }
}
