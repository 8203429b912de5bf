package ad.core.sdk.util.ui;

import android.app.Activity;
import android.widget.Toast;

/** Shows short messages. */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void showToast(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
