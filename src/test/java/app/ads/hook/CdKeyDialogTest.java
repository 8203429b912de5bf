/*
 * Drives CdKeyDialog.onClick with plain Views that carry the confirm and close ids from R.
 * initViews is overridden to supply only an EditText as cdKeyInput. Confirm with an empty field
 * shows a toast and leaves the listener uncalled. Confirm with text passes that text to the
 * listener. Close dismisses the dialog.
 */
package app.ads.hook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.unity.bridge.UnityBridgeActivity;
import com.yx.xjmdmx.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The CD-key dialog's buttons. Its views come from a service whose name is a hidden string (initViews ends
 * there), so the test gives the dialog its key field and buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class CdKeyDialogTest {
    @Test
    public void aKeyGoesToTheListenerAndAnEmptyFieldToAToast() {
        Activity activity = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
        // The anonymous subclass replaces initViews, so the dialog gets its key field without its
        // usual service lookup.
        CdKeyDialog dialog = new CdKeyDialog(activity, 0) {
            @Override
            public void initViews() {
                cdKeyInput = new EditText(activity);
                setContentView(cdKeyInput);
            }
        };
        String[] used = {null};
        dialog.setActionListener(key -> used[0] = key);
        View confirm = new View(activity);
        confirm.setId(R.id.map);
        View close = new View(activity);
        close.setId(R.id.wq_);
        dialog.show();

        dialog.onClick(confirm);
        assertNull(used[0]);
        // The toast text is compared with whatever the decrypt helper returns for index 250, so
        // the assertion does not depend on the message itself.
        assertEquals(Base64DecryptUtils.decrypt(new byte[]{}, 250), ShadowToast.getTextOfLatestToast());
        dialog.cdKeyInput.setText("GIFT-123");
        dialog.onClick(confirm);
        assertEquals("GIFT-123", used[0]);
        dialog.onClick(close);
        assertFalse(dialog.isShowing());
    }
}
