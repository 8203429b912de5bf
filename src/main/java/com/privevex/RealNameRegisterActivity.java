/*
 * Collects five form fields for account registration, checks them locally, and sends them to
 * AccountService.register, reporting the outcome with toasts. onCreate looks up the views and
 * creates the Handler before bindListeners attaches listeners, so every later callback relies on
 * those fields being set. The watchers and submit share inherited state: handler, the three
 * delayed runnables, message and progressDialog. Text watchers delay their hints by 3 seconds,
 * while submit runs its checks in a fixed order and stops at the first failure. The register
 * callback goes back through handler before it touches the dialog or finishes the activity.
 */
package com.privevex;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.xjmdmx.mi.R;

import app.idcard.AccountService;
import app.idcard.IdCardValidator;
import app.idcard.ToastActivity;

public class RealNameRegisterActivity extends ToastActivity {
  /**
   * Tag passed to Log.i by the account watcher, which reads it through getLogTag.
   */
  public String logTag = Base64DecryptUtils.decrypt(new byte[] {}, 62);
  public EditText accountInput;
  public EditText captchaInput;
  public EditText confirmPasswordInput;
  public ImageView closeButton;
  public EditText passwordInput;
  public ImageView submitButton;

  /**
   * This accessor and the two below let the anonymous listeners in bindListeners reach the
   * activity's fields and its submit method.
   */
  public static String getLogTag(RealNameRegisterActivity activity) {
    return activity.logTag;
  }

  public static EditText getPasswordInput(RealNameRegisterActivity activity) {
    return activity.passwordInput;
  }

  public static void startSubmit(RealNameRegisterActivity activity) {
    activity.submit();
  }

  /**
   * Must run after onCreate has looked up every view, since each registration here dereferences a
   * view field.
   */
  public final void bindListeners() {
    this.accountInput.addTextChangedListener(new TextWatcher() {
          @Override
          public void afterTextChanged(Editable editable) {
            Log.i(RealNameRegisterActivity.getLogTag(RealNameRegisterActivity.this), Base64DecryptUtils.decrypt(new byte[] {}, 67) + editable.toString().trim());
            // Cancelling before re-posting restarts a 3000 ms timer on each edit, so hintRunnable
            // fires only after 3 seconds without edits, and not at all if the latest trimmed text
            // contains the required substring.
            RealNameRegisterActivity.this.handler.removeCallbacks(RealNameRegisterActivity.this.hintRunnable);
            if (!editable.toString().trim().contains(Base64DecryptUtils.decrypt(new byte[] {}, 103)))
              RealNameRegisterActivity.this.handler.postDelayed(RealNameRegisterActivity.this.hintRunnable, 3000L);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
    this.confirmPasswordInput.addTextChangedListener(new TextWatcher() {
          @Override
          public void afterTextChanged(Editable editable) {
            RealNameRegisterActivity.this.handler.removeCallbacks(RealNameRegisterActivity.this.errorRunnable);
            // Compares the untrimmed texts, while submit compares trimmed ones, so a trailing
            // space alone schedules errorRunnable here but still passes the equality check in
            // submit.
            if (!RealNameRegisterActivity.getPasswordInput(RealNameRegisterActivity.this).getText().toString().equals(editable.toString()))
              RealNameRegisterActivity.this.handler.postDelayed(RealNameRegisterActivity.this.errorRunnable, 3000L);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
    this.captchaInput.addTextChangedListener(new TextWatcher() {
          @Override
          public void afterTextChanged(Editable editable) {
            RealNameRegisterActivity.this.handler.removeCallbacks(RealNameRegisterActivity.this.messageRunnable);
            // The validator result is stored in the shared message field so submit can reuse it
            // without validating again. Any result that differs from the comparison value on the
            // next line schedules messageRunnable after 3 seconds without edits.
            RealNameRegisterActivity.this.message = IdCardValidator.validateIdCard(editable.toString().trim());
            if (!RealNameRegisterActivity.this.message.equals(HexDecryptUtils.decrypt(new byte[] {}, 138)))
              RealNameRegisterActivity.this.handler.postDelayed(RealNameRegisterActivity.this.messageRunnable, 3000L);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
    this.closeButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // The fade-in starts and finish is called in the same click, without waiting for the
            // 300 ms animation.
            ObjectAnimator.ofFloat(view, View.ALPHA, new float[] { 0.0F, 1.0F }).setDuration(300L).start();
            RealNameRegisterActivity.this.finish();
          }
        });
    this.submitButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ObjectAnimator.ofFloat(view, View.ALPHA, new float[] { 0.0F, 1.0F }).setDuration(300L).start();
            RealNameRegisterActivity.startSubmit(RealNameRegisterActivity.this);
          }
        });
  }

  /**
   * Checks run in this order, and the first failure shows its toast and returns: empty account,
   * password, confirmation, captcha, then an account without the required substring, mismatched
   * passwords, and a message that does not match. For example, with account and password filled
   * but confirmation empty, only the third toast appears and no request is sent.
   */
  public final void submit() {
    final String account = this.accountInput.getText().toString().trim();
    if (account.length() == 0) {
      showToast(Base64DecryptUtils.decrypt(new byte[] {}, 129));
      return;
    }
    String password = this.passwordInput.getText().toString().trim();
    if (password.length() == 0) {
      showToast(Base64DecryptUtils.decrypt(new byte[] {}, 86));
      return;
    }
    final String confirmPassword = this.confirmPasswordInput.getText().toString().trim();
    if (confirmPassword.length() == 0) {
      showToast(Base64DecryptUtils.decrypt(new byte[] {}, 211));
      return;
    }
    String captcha = this.captchaInput.getText().toString().trim();
    if (captcha.length() == 0) {
      showToast(Base64DecryptUtils.decrypt(new byte[] {}, 248));
      return;
    }
    if (!account.contains(HexDecryptUtils.decrypt(new byte[] {}, 242))) {
      showToast(Base64DecryptUtils.decrypt(new byte[] {}, 93));
      return;
    }
    if (!password.equals(confirmPassword)) {
      showToast(HexDecryptUtils.decrypt(new byte[] {}, 199));
      return;
    }
    // Relies on message having been set by the captchaInput watcher, so it reflects the last edit
    // of that field rather than the text read above.
    if (!this.message.equals(Base64DecryptUtils.decrypt(new byte[] {}, 18))) {
      showToast(this.message);
      return;
    }
    // The dialog stays up until the callback posted through handler dismisses it, whatever the
    // status.
    this.progressDialog = ProgressDialog.show(this, "", HexDecryptUtils.decrypt(new byte[] {}, 76));
    AccountService.getInstance().register(account, password, captcha, new AccountService.AccountCallback() {
          @Override
          public void onResult(final int status, final String msg, int code) {
            // Posting to handler, created on the main thread in onCreate, moves the dialog and
            // toast work onto that thread whichever thread calls onResult.
            RealNameRegisterActivity.this.handler.post(new Runnable() {
                  @Override
                  public void run() {
                    RealNameRegisterActivity.this.progressDialog.dismiss();
                    // Status 0 is the only success path. Any other status shows a toast with msg
                    // appended, keeps the activity open, and ignores code.
                    if (status == 0) {
                      RealNameRegisterActivity.this.showToast(HexDecryptUtils.decrypt(new byte[] {}, 72));
                      // The 1000 ms delay lets the success toast show before the account is stored
                      // on dialogService and the screen closes.
                      RealNameRegisterActivity.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                              ToastActivity.dialogService.setAccount(account);
                              RealNameRegisterActivity.this.finish();
                            }
                          }, 1000L);
                      return;
                    } else {
                      RealNameRegisterActivity.this.showToast(Base64DecryptUtils.decrypt(new byte[] {}, 105) + msg);
                      return;
                    }
                  }
                });
          }
        });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.grl);
    this.closeButton = findViewById(R.id.ne2);
    this.accountInput = findViewById(R.id.llk);
    this.passwordInput = findViewById(R.id.p7r);
    this.confirmPasswordInput = findViewById(R.id.a98);
    this.captchaInput = findViewById(R.id.ojc);
    this.submitButton = findViewById(R.id.tv_realname_login);
    // Created before bindListeners, so the watchers and the register callback get a handler bound
    // to this thread's looper.
    this.handler = new Handler();
    bindListeners();
  }
}
