package app.launcher.popup.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.yx.xjmdmx.mi.R;

/** The launch popup: a notice over the game that its button closes. */
public class PopupDialog extends Dialog {
    public PopupDialog(Activity activity, int theme) {
        super(activity, theme);
        setContentView(R.layout.popup_dialog);
        findViewById(R.id.popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
