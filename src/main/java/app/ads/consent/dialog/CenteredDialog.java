/*
 * Builds a dialog from a layout resource and sizes its window in dp, centered on screen.
 */
package app.ads.consent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.ads.consent.PrivacyConsentManager;

public class CenteredDialog extends Dialog {
    public CenteredDialog(Context context, float width, float height, int layoutRes, int theme) {
        super(context, theme);
        setContentView(layoutRes);

        // 设置宽高
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = PrivacyConsentManager.dpToPx(context, width);
        // A negative height is used as a raw layout constant such as MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2) instead of being converted from dp.
        if (height < 0) {
            params.height = (int) height;
        } else {
            params.height = PrivacyConsentManager.dpToPx(context, height);
        }
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
