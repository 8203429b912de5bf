/*
 * A centered, cancelable dialog that collects a key string and hands it to a registered
 * CdKeyListener. onCreate inflates the layout, wires both image buttons to the shared onClick and
 * sizes the window. onClick rejects empty input with a toast, forwards non-empty input to the
 * listener and closes on the close button. The fields stay null until onCreate has run.
 */
package app.ads.hook;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.xjmdmx.mi.R;

public class CdKeyDialog extends Dialog implements View.OnClickListener {
    public CdKeyListener actionListener;
    public EditText cdKeyInput;
    public ImageView closeButton;
    public ImageView confirmButton;
    public LayoutInflater inflater;

    /**
     * Receives the raw, untrimmed text from the input field; it is called only for non-empty
     * input.
     */
    public interface CdKeyListener {
        void startUseCDKey(String str);
    }

    @Override
    public void onClick(View view) {
        // Every click replays a 300 ms fade from transparent to opaque on the tapped view before
        // the branch runs.
        ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(300).start();
        if (view.getId() == R.id.map) {
            String obj = this.cdKeyInput.getText().toString();
            // Whitespace-only text is not empty here and passes through. Toast duration 0 is
            // Toast.LENGTH_SHORT.
            if (TextUtils.isEmpty(obj)) {
                Toast.makeText(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 250), 0).show();
                return;
            }
            // With no listener set, the key is dropped silently. A confirm click never dismisses
            // the dialog; only the close button does.
            CdKeyListener cdKeyListener = this.actionListener;
            if (cdKeyListener != null) {
                cdKeyListener.startUseCDKey(obj);
            }
        } else if (view.getId() == R.id.wq_) {
            dismiss();
        }
    }

    public void setActionListener(CdKeyListener cdKeyListener) {
        this.actionListener = cdKeyListener;
    }

    /**
     * The int is a theme resource id passed straight to Dialog.
     */
    public CdKeyDialog(@NonNull Context context, int i) {
        super(context, i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // initViews must run first because it calls setContentView; the width is then applied to
        // the window that now holds that content.
        initViews();
        setWidthRatio(0.9f);
        setCanceledOnTouchOutside(true);
    }

    public void setWidthRatio(float f) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -2 is WRAP_CONTENT, so the height follows the layout.
        attributes.height = -2;
        // Example: a 1080 px wide screen with ratio 0.9 gives 972.0, truncated to 972.
        attributes.width = (int) (((double) getContext().getResources().getDisplayMetrics().widthPixels) * f);
        window.setAttributes(attributes);
    }


    public void initViews() {
        getContext().getPackageName();
        // The service name comes from HexDecryptUtils.decrypt. The result is cast to
        // LayoutInflater, so any other service type throws a ClassCastException.
        this.inflater = (LayoutInflater) getContext().getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 85));
        // A null root means the root element's XML layout params are not applied against a parent.
        ViewGroup viewGroup = (ViewGroup) this.inflater.inflate(R.layout.p9f, (ViewGroup) null);
        this.closeButton = (ImageView) viewGroup.findViewById(R.id.wq_);
        this.cdKeyInput = (EditText) viewGroup.findViewById(R.id.p0t);
        this.confirmButton = (ImageView) viewGroup.findViewById(R.id.map);
        // If either id is missing from the layout, findViewById returns null and this wiring
        // throws NullPointerException.
        this.confirmButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        setContentView(viewGroup);
        // A transparent window background leaves only the inflated layout visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
