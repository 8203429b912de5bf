/*
 * Drives the two sign-up screens through their fields one at a time. Each submit goes through
 * click, which presses the button, runs queued main-thread work and returns the latest toast, so
 * every missing or wrong field maps to exactly one expected hint. The expected texts come from the
 * same decrypt helper with fixed keys. A null progressDialog after the last hint shows that
 * validation stopped the submit. A third test puts two agreement URLs into the shared config and
 * checks that the links in the agreement text open WebPageActivity with those URLs.
 */
package app.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.os.Looper;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.ConfigHelper;
import com.privevex.RealNameRegisterActivity;
import com.quadebex.RegisterActivity;
import com.selnobex.WebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterScreensTest {
    /**
     * Idling the main looper after the click lets a toast posted by the handler appear before its
     * text is read.
     */
    private static String click(View submit) {
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void realNameScreenHintsEachMissingFieldAndSendsNoRequest() {
        RealNameRegisterActivity screen = Robolectric.buildActivity(RealNameRegisterActivity.class).setup().get();
        // The fields are filled in the order the screen checks them, so each assertion expects the
        // hint for the first field that is still empty.
        assertEquals(Base64DecryptUtils.decrypt(new byte[]{}, 129), click(screen.submitButton));
        screen.accountInput.setText("player1");
        assertEquals(Base64DecryptUtils.decrypt(new byte[]{}, 86), click(screen.submitButton));
        screen.passwordInput.setText("secret1");
        assertEquals(Base64DecryptUtils.decrypt(new byte[]{}, 211), click(screen.submitButton));
        screen.confirmPasswordInput.setText("secret2");
        assertEquals(Base64DecryptUtils.decrypt(new byte[]{}, 248), click(screen.submitButton));
        screen.captchaInput.setText("11010519491231002X");
        // the account must hold a hidden string: real input stops at that hint, before any request
        assertEquals(Base64DecryptUtils.decrypt(new byte[]{}, 93), click(screen.submitButton));
        // Both checks together show that the last hint ended the submit: no progress dialog was
        // created and the screen did not close.
        assertNull(screen.progressDialog);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void signUpAsksForTheAgreementThenChecksTheFields() {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The agreement box is not ticked yet, so this press opens the agreement dialog and does
        // not validate the fields.
        screen.realnameButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(HexDecryptUtils.decrypt(new byte[]{}, 66), shadowOf(dialog).getTitle().toString());
        // Confirming the dialog ticks the checkbox, and a toast follows; the main looper is idled
        // first so that the toast can be posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.agreementCheckBox.isChecked());
        assertEquals(HexDecryptUtils.decrypt(new byte[]{}, 41), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // A fresh screen, so the ticked box and the dialog from the first part do not carry over.
        screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        screen.agreementCheckBox.setChecked(true);
        screen.emailInput.setText("me@example.org");
        screen.passwordInput.setText("pw1");
        screen.confirmPasswordInput.setText("pw2");
        // E-mail and both passwords are filled but phone and code are empty, so the phone and code
        // hint comes before any e-mail or password hint.
        assertEquals(Base64DecryptUtils.decrypt(new byte[]{}, 186), click(screen.realnameButton));
        screen.phoneInput.setText("13800000000");
        screen.codeInput.setText("11010519491231002X");
        // the e-mail must hold a hidden string: real input stops there, before the password comparison
        assertEquals(Base64DecryptUtils.decrypt(new byte[]{}, 61), click(screen.realnameButton));
        assertNull(screen.progressDialog);
    }

    @Test
    public void signUpLinksOpenTheAgreementPages() {
        // Both URLs point at port 1 on the loopback address, so opening them reaches no server;
        // only the intent extras are checked.
        ConfigHelper.getConfig().values.put("agreement_url_0", "http://127.0.0.1:1/terms.html");
        ConfigHelper.getConfig().values.put("privacy_url_0", "http://127.0.0.1:1/privacy.html");
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Only clickable spans in the first 21 characters are collected, so both links must start
        // within that range of the agreement text.
        ClickableSpan[] links = ((Spanned) screen.agreementText.getText()).getSpans(0, 21, ClickableSpan.class);
        for (ClickableSpan link : links) {
            link.onClick(screen.agreementText);
        }
        String key = HexDecryptUtils.decrypt(new byte[]{}, 212);
        // The first intent read is asserted to be the privacy page and the second the terms page,
        // so this test depends on that order.
        Intent privacy = shadowOf(screen).getNextStartedActivity();
        Intent terms = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), terms.getComponent().getClassName());
        // The same decrypted extra key carries the URL for both pages.
        assertEquals("http://127.0.0.1:1/terms.html", terms.getStringExtra(key));
        assertEquals("http://127.0.0.1:1/privacy.html", privacy.getStringExtra(key));
        // The config map is shared across tests, so the two URL entries are removed here.
        ConfigHelper.getConfig().values.clear();
    }
}
