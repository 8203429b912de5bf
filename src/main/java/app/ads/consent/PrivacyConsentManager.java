/*
 * Tracks whether the user accepted the privacy agreement as a boolean in private
 * SharedPreferences, and opens AgreementActivity when it has not been accepted. The singleton
 * holds only a weak reference to the application context, so once that context is gone the save
 * and clear methods do nothing and isAgreed reports false. launchConsent stores the callback in
 * pendingCallback and starts the activity, or calls onAgree at once when agreement is already
 * saved.
 */
package app.ads.consent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.privotia.AgreementActivity;

import java.lang.ref.WeakReference;

public class PrivacyConsentManager {
    public static PrivacyConsentManager instance;
    public WeakReference<Context> contextRef;
    public ConsentCallback pendingCallback;

    public PrivacyConsentManager(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public static PrivacyConsentManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, and the context passed on
            // later calls is ignored once the instance exists.
            instance = new PrivacyConsentManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isAgreed() {
        if (contextRef.get() == null) return false;
        SharedPreferences prefs = contextRef.get().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 180), Context.MODE_PRIVATE);
        return prefs.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 21), false);
    }

    public void clearAgreement() {
        if (contextRef.get() == null) return;
        SharedPreferences.Editor editor = contextRef.get().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 156), Context.MODE_PRIVATE).edit();
        editor.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 72), false);
        // commit writes synchronously before returning, unlike apply.
        editor.commit();
    }

    public void saveAgreement() {
        if (contextRef.get() == null) return;
        SharedPreferences.Editor editor = contextRef.get().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 246), Context.MODE_PRIVATE).edit();
        editor.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 229), true);
        editor.commit();
    }

    public static void launchConsent(@NonNull Activity activity, int requestCode, @NonNull ConsentCallback callback) {
        if (!getInstance(activity).isAgreed()) {
            getInstance(activity).pendingCallback = callback;
            Intent intent = new Intent(activity, AgreementActivity.class);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 43), requestCode);
            activity.startActivity(intent);
        } else {
            callback.onAgree();
        }
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds to the nearest pixel: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }
}
