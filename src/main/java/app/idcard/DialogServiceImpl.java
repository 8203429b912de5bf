/*
 * Implements AppSession by forwarding each call to one of two shared instances:
 * UpdateManager.getInstance() for dialog cancelability, dismissal, setup and resizing, and
 * AccountService.adInfo() for tips, listener registration, alerts and a stored int.
 * transformString hands its text to IdCardValidator instead. Some methods null-check the instance
 * and catch every Throwable, logging it rather than passing it to the caller.
 */
package app.idcard;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.razerdp.annotations.modules.ServiceImpl;

import com.xiaomi.onetrack.util.Logger2;
import app.network.http.client.ad.activation.AppSession;
import app.network.http.client.ad.service.DialogCallback;
import app.network.http.client.ad.service.listener.DialogListener;

@ServiceImpl
public class DialogServiceImpl implements AppSession {
    @Override
    public void setDialogCancelable(boolean value) {
        try {
            // If no UpdateManager instance exists this is a no-op, and any Throwable thrown here,
            // errors included, is logged instead of reaching the caller.
            UpdateManager dialogManager = UpdateManager.getInstance();
            if (dialogManager != null) {
                dialogManager.setCancelable(value);
            }
        } catch (Throwable t) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 122));
        }
    }

    @Override
    public void showTipResource(int resource) {
        // Passes null as the second argument of showTip.
        AccountService.adInfo().showTip(resource, null);
    }

    @Override
    public String transformString(String text) {
        // Returns whatever validateIdCard returns for the text, unchanged.
        return IdCardValidator.validateIdCard(text);
    }

    @Override
    public void dismissDialog() {
        try {
            UpdateManager dialogManager = UpdateManager.getInstance();
            if (dialogManager != null) {
                dialogManager.dismissDialogs();
            }
        } catch (Throwable t) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 9));
        }
    }

    @Override
    public void registerDialog(DialogListener listener) {
        // A null listener is ignored rather than registered.
        if (listener == null) {
            return;
        }
        AccountService.adInfo().register(listener);
    }

    @Override
    public void showAlert(String title, String message, DialogCallback activity) {
        try {
            AccountService plugin = AccountService.adInfo();
            if (plugin != null) {
                plugin.showDialog(title, message, activity);
            }
        } catch (Throwable t) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 211), Base64DecryptUtils.decrypt(new byte[]{}, 242));
        }
    }

    @Override
    public int refreshDialog() {
        // Reads the dialogTitle field of the adInfo() instance; nothing is refreshed here.
        return AccountService.adInfo().dialogTitle;
    }

    @Override
    public void initDialog(Context context) throws InterruptedException {
        UpdateManager dialogManager = UpdateManager.getInstance();
        if (dialogManager != null) {
            // initAge runs only when an instance exists, but the log call below runs in every
            // case. There is no catch, so an InterruptedException propagates to the caller.
            dialogManager.initAge(context);
        }
        Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 20));
    }

    @Override
    public void resetDialog() {
        UpdateManager dialogManager = UpdateManager.getInstance();
        if (dialogManager != null) {
            // Does nothing when there is no UpdateManager instance.
            dialogManager.resizeDialog();
        }
    }
}
