package app.sdk.core.base.widget;

import android.content.Context;
import android.widget.Toast;

/** Shows a short toast. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
