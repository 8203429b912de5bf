package app.sdk.core.base.widget;

import android.content.Context;
import android.widget.Toast;

/** Shows a short toast (its callers also name it ToastHelper). */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }
}
