/*
 * Runs a registration form that collects an email, password and its confirmation, a phone number
 * and an ID code, checks them, and sends them to the account service. Three text watchers debounce
 * live hints through the inherited handler. Each edit cancels its own pending runnable and reposts
 * it after 3 s when the input fails, so a hint appears only once typing pauses. The ID watcher
 * also stores its validation result in the shared message field, and submitForm later reuses it.
 * The close and submit buttons both go through the agreement checkbox: when it is unchecked, a
 * non-cancelable dialog offers to tick it and carry on.
 */
package com.quadebex;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.graphics.Color;
import android.text.Spanned;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.xjmdmx.mi.R;

import app.lifecycle.hook.ContextProvider;
import app.idcard.AccountService;
import app.idcard.IdCardValidator;
import app.idcard.ToastActivity;

public class RegisterActivity extends ToastActivity {
    public EditText codeInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public EditText emailInput;
    public TextView agreementText;
    public CheckBox agreementCheckBox;
    public EditText phoneInput;
    public ImageView closeButton;
    public ImageView realnameButton;
    /**
     * Used as the log tag when the email watcher logs each edit, and exposed through getCodeHash.
     */
    public String codeHash = Base64DecryptUtils.decrypt(new byte[0], 132);

    /**
     * These static helpers take the activity explicitly: the confirm watcher reads the password
     * field through one, and the submit button calls submitForm through another.
     */
    public static String getCodeHash(RegisterActivity registerActivity) {
        return registerActivity.codeHash;
    }

    public static void submitForm(RegisterActivity registerActivity) {
        registerActivity.submitForm();
    }

    public static EditText getPasswordInput(RegisterActivity registerActivity) {
        return registerActivity.passwordInput;
    }

    public static CheckBox getAgreementCheckBox(RegisterActivity registerActivity) {
        return registerActivity.agreementCheckBox;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.xr8);

        closeButton = findViewById(R.id.ne2);
        emailInput = findViewById(R.id.llk);
        passwordInput = findViewById(R.id.p7r);
        confirmPasswordInput = findViewById(R.id.a98);
        phoneInput = findViewById(R.id.ine);
        codeInput = findViewById(R.id.ojc);
        realnameButton = findViewById(R.id.tv_realname_register);
        agreementText = findViewById(R.id.tv_agreement);
        agreementCheckBox = findViewById(R.id.pmu);
        // The handler must exist before initListeners, because every watcher posts to it, and
        // creating it here ties it to the main thread's looper.
        handler = new Handler();
        initListeners();
    }

    public final void initListeners() {
        this.emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i(codeHash, HexDecryptUtils.decrypt(new byte[0], 196) + editable.toString().trim());
                // Removing the callback before reposting keeps at most one hint pending. For
                // example, three keystrokes 1 s apart leave only the last post, so the hint fires
                // 3 s after the final keystroke.
                handler.removeCallbacks(hintRunnable);
                // The hint is scheduled only when the trimmed text lacks the required substring;
                // otherwise the cancelled callback stays cancelled.
                if (!editable.toString().trim().contains(HexDecryptUtils.decrypt(new byte[0], 195))) {
                    handler.postDelayed(hintRunnable, 3000L);
                }
            }
        });
        this.confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                handler.removeCallbacks(errorRunnable);
                // This compares the raw texts, while submitForm trims both. For example, "abc "
                // against "abc" schedules the error here but passes at submit.
                if (!(getPasswordInput(RegisterActivity.this).getText().toString().equals(editable.toString()))) {
                    handler.postDelayed(errorRunnable, 3000L);
                }
            }
        });
        this.codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                handler.removeCallbacks(messageRunnable);
                // Keeping the result in a field lets submitForm reject an invalid code without
                // validating it again.
                message = IdCardValidator.validateIdCard(editable.toString().trim());
                if (!message.equals(Base64DecryptUtils.decrypt(new byte[0], 216)))
                    handler.postDelayed(messageRunnable, 3000L);
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fades the tapped view from transparent to opaque over 300 ms as feedback; the
                // action below runs right away and does not wait for it.
                ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f)
                        .setDuration(300L)
                        .start();
                // The dialog cannot be cancelled, so the user must pick a button. The neutral one
                // dismisses and keeps the screen open; the positive one ticks the box, dismisses
                // and closes the activity.
                if (!agreementCheckBox.isChecked()) {
                    new AlertDialog.Builder(RegisterActivity.this)
                            .setTitle(Base64DecryptUtils.decrypt(new byte[0], 220))
                            .setMessage(Base64DecryptUtils.decrypt(new byte[0], 16))
                            .setCancelable(false)
                            .setNeutralButton(Base64DecryptUtils.decrypt(new byte[0], 48), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setPositiveButton(Base64DecryptUtils.decrypt(new byte[0], 208), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    agreementCheckBox.setChecked(true);
                                    dialogInterface.dismiss();
                                    finish();
                                }
                            })
                            .create()
                            .show();
                } else {
                    finish();
                }
            }
        });
        this.realnameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f)
                        .setDuration(300L)
                        .start();
                // Same gate as the close button, but the positive choice goes on to submitForm
                // instead of closing.
                if (!agreementCheckBox.isChecked()) {
                    new AlertDialog.Builder(RegisterActivity.this)
                            .setTitle(HexDecryptUtils.decrypt(new byte[0], 66))
                            .setMessage(HexDecryptUtils.decrypt(new byte[0], 159))
                            .setCancelable(false)
                            .setNeutralButton(HexDecryptUtils.decrypt(new byte[0], 91), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setPositiveButton(HexDecryptUtils.decrypt(new byte[0], 247), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    agreementCheckBox.setChecked(true);
                                    dialogInterface.dismiss();
                                    RegisterActivity.submitForm(RegisterActivity.this);
                                }
                            })
                            .create()
                            .show();
                } else {
                    RegisterActivity.submitForm(RegisterActivity.this);
                }
            }
        });
        setupAgreementLinks();
    }

    public final void setupAgreementLinks() {
        // Building from toString copies the current text as plain characters, so any styling
        // already on the view is dropped before the links are added.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(agreementText.getText().toString());
        ClickableSpan anonymousClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ContextProvider.getInstance().openUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                // Not calling super leaves out the default link underline, so only the red color
                // is applied.
                textPaint.setColor(Color.RED);
            }
        };
        ClickableSpan anonymousClickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ContextProvider.getInstance().openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(Color.RED);
            }
        };
        // Two fixed character ranges of the agreement text become clickable links.
        spannableStringBuilder.setSpan(anonymousClickableSpan, 6, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The offsets are fixed, so the agreement text needs at least 15 characters or setSpan
        // throws. Character 10, between the two ranges, stays plain.
        spannableStringBuilder.setSpan(anonymousClickableSpan2, 11, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod, taps on the spans never reach their onClick, and the red
        // text would not respond.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        agreementText.setText(spannableStringBuilder);
    }

    public final void submitForm() {
        // Checks run in a fixed order, and the first failure shows a toast and stops. Values are
        // trimmed first, so a field holding only spaces counts as empty.
        String emailStr = this.emailInput.getText().toString().trim();
        if (emailStr.length() == 0) {
            showToast(HexDecryptUtils.decrypt(new byte[0], 41));
            return;
        }
        String passwordStr = this.passwordInput.getText().toString().trim();
        if (passwordStr.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[0], 165));
            return;
        }
        String confirmStr = this.confirmPasswordInput.getText().toString().trim();
        if (confirmStr.length() == 0) {
            showToast(HexDecryptUtils.decrypt(new byte[0], 24));
            return;
        }
        String phoneNeStr = this.phoneInput.getText().toString().trim();
        if (phoneNeStr.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[0], 186));
            return;
        }
        String codeNeStr = this.codeInput.getText().toString().trim();
        if (codeNeStr.length() == 0) {
            showToast(HexDecryptUtils.decrypt(new byte[0], 227));
        } else if (!emailStr.contains(HexDecryptUtils.decrypt(new byte[0], 159))) {
            showToast(Base64DecryptUtils.decrypt(new byte[0], 61));

        } else if (!passwordStr.equals(confirmStr)) {
            showToast(Base64DecryptUtils.decrypt(new byte[0], 91));

        } else if (!message.equals(Base64DecryptUtils.decrypt(new byte[0], 215))) {
            showToast(this.message);

        } else {
            // The progress dialog stays up until the account callback dismisses it.
            progressDialog = ProgressDialog.show(this, "", Base64DecryptUtils.decrypt(new byte[0], 52));

            AccountService.getInstance().register(emailStr, passwordStr, phoneNeStr, codeNeStr, new AccountService.AccountCallback() {
                @Override
                public void onResult(int status, String message, int retryCount) {
                    // The spinner closes as soon as a result arrives, and the feedback toast
                    // follows 1 s later through the handler.
                    progressDialog.dismiss();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Status 0 means success. The toast appears, and 1 s later the email
                            // is recorded and the activity finishes, about 2 s after the callback
                            // in total.
                            if (status == 0) {
                                showToast(HexDecryptUtils.decrypt(new byte[0], 78));
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogService.recordEmail(emailStr);
                                        finish();
                                    }
                                }, 1000L);
                                return;
                            }
                            // Here message is the callback's parameter, which hides the validation
                            // field of the same name, so the toast shows the text returned by the
                            // service.
                            showToast(Base64DecryptUtils.decrypt(new byte[0], 58) + message);
                        }
                    }, 1000L);
                }
            });

        }
    }
}
