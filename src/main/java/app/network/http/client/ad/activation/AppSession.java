/*
 * Declares the dialog operations that the age and real-name checks call: showing tips and alerts,
 * registering a listener told each registration's result, and setting up, refreshing or resetting
 * the dialog.
 */
package app.network.http.client.ad.activation;

import android.content.Context;

import app.network.http.client.ad.service.DialogCallback;
import app.network.http.client.ad.service.listener.DialogListener;

/** The service of the age and real-name dialogs (implemented by app.idcard.DialogServiceImpl). */
public interface AppSession {
    void setDialogCancelable(boolean value);

    void showTipResource(int resource);

    String transformString(String text);

    void dismissDialog();

    void registerDialog(DialogListener listener);

    void showAlert(String title, String message, DialogCallback callback);

    int refreshDialog();

    void initDialog(Context context) throws InterruptedException;

    void resetDialog();
}
