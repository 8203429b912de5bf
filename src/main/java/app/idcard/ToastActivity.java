/*
 * Activity that shows short, centered toasts. showToast posts its work to a Handler created in
 * onCreate, so it works only after onCreate has run. Three preset runnables call showToast.
 * messageRunnable reads the message field only when it runs. The nested MessageCallback interface
 * types the static dialogService field.
 */
package app.idcard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;
import android.view.Gravity;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class ToastActivity extends Activity {
    /**
     * Set once, from AccountService.getInstance(), when the class is initialized.
     */
    public static MessageCallback dialogService = AccountService.getInstance();
    public ProgressDialog progressDialog;
    public String message = "";
    public Handler handler;
    public Runnable hintRunnable = new Runnable() {
        @Override
        public void run() {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 143));
        }
    };
    public Runnable errorRunnable = new Runnable() {
        @Override
        public void run() {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 216));
        }
    };
    public Runnable messageRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads message at run time, so a change made before this runs is what gets shown.
            showToast(message);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    public void showToast(final String text) {
        // The toast is built and shown on the handler's thread, which is the thread that ran
        // onCreate. Before onCreate, handler is still null.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(ToastActivity.this, text, Toast.LENGTH_SHORT);
                // Centers the toast with zero x and y offsets.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    public interface MessageCallback {
        void onMessage(String message);

        void setAccount(String account);

        void recordEmail(String email);
    }
}
