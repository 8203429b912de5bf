/*
 * Delayed task that shows a notice through UpdateManager, using the manager, context and text
 * stored on the DismissClickListener that created it.
 */
package app.idcard;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.idcard.util.IdCardUtils;

public class DismissRunnable implements Runnable {
    public final DismissClickListener listener;

    public DismissRunnable(DismissClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The title is three strings joined together. The same value 120 goes both to
        // areaCodeTable and as the last argument of showNotice.
        UpdateManager.showNotice(listener.updateManager, listener.context, HexDecryptUtils.decrypt(new byte[]{}, 11) + IdCardUtils.areaCodeTable(120) + Base64DecryptUtils.decrypt(new byte[]{}, 21), listener.text, 120);
    }
}
