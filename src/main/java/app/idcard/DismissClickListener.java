/*
 * Click handler that closes the two dialogs held by an UpdateManager, then posts a DismissRunnable
 * to the main thread with a one-second delay. That runnable reads this listener's fields to show a
 * notice.
 */
package app.idcard;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import com.xiaomi.onetrack.util.Logger2;
import ad.core.manager.MainThread;

public class DismissClickListener implements View.OnClickListener {
    /**
     * These fields are public and final because DismissRunnable reads them when it runs later.
     */
    public final UpdateManager updateManager;
    public final Context context;
    public final String text;

    public DismissClickListener(UpdateManager updateManager, Context context, String text) {
        this.updateManager = updateManager;
        this.context = context;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 36), Base64DecryptUtils.decrypt(new byte[]{}, 233));
        // Each dialog is checked for null, so a click throws nothing when one or both are absent.
        // The alert dialog is dismissed and the other dialog is cancelled.
        if (UpdateManager.getAlertDialog(updateManager) != null) {
            UpdateManager.getAlertDialog(updateManager).dismiss();
        }
        if (UpdateManager.getDialog(updateManager) != null) {
            UpdateManager.getDialog(updateManager).cancel();
        }
        // Show the notice one second after the dialogs are closed.
        MainThread.postDelayed(new DismissRunnable(this), 1000L);
    }
}
