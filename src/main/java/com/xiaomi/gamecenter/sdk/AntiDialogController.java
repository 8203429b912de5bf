/*
 * Connects the game-center service callbacks to this game's settings and dialogs. On connect it
 * sends the anti and heartbeat switches to the remote service. On timeout it shows one blocking
 * dialog, which it caches and reuses while the current activity owns it. On timeout cancel it
 * dismisses that dialog, and on connect failure it builds a new blocking dialog every time. The
 * single shared instance holds the application context and the cached dialog, and setContext must
 * run before applyAntiSettings because that method reads the context.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

/**
 * SDK控制器
 */
public class AntiDialogController implements SDKConnection.Callback {
    /**
     * Each method first offers its call to PatchProxy with its own index; when the result reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private AlertDialog dialog = null;
    /**
     * Created eagerly, and the private constructor keeps it the only instance.
     */
    private static final AntiDialogController instance = new AntiDialogController();

    private AntiDialogController() {
    }

    public static AntiDialogController getInstance() {
        return instance;
    }

    private void showTimeoutDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiCommplatform.getInstance().setTouch(false);

        // The cached dialog is reused only when it belongs to the activity MiAntiSDK reports now;
        // a dialog made for an earlier activity is replaced below.
        if (null != dialog && dialog.getOwnerActivity() == MiAntiSDK.getActivity()) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
            return;
        }

        Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 225));
        // Without a current activity no dialog is built, and the cached one stays unchanged.
        if (MiAntiSDK.getActivity() == null) {
            return;
        }

        Activity activity = MiAntiSDK.getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(
                ResourceUtils.getLayoutId(activity, HexDecryptUtils.decrypt(new byte[]{}, 140)), null);

        Button exitBtn = dialogView.findViewById(ResourceUtils.getId(activity,  HexDecryptUtils.decrypt(new byte[]{}, 121)));
        Button cancelBtn = dialogView.findViewById(ResourceUtils.getId(activity,  HexDecryptUtils.decrypt(new byte[]{}, 31)));
        Button marketBtn = dialogView.findViewById(ResourceUtils.getId(activity,  HexDecryptUtils.decrypt(new byte[]{}, 3)));

        // The new dialog replaces the cached one, and its recorded owner lets the check above
        // decide later whether it can be reused.
        dialog = builder.create();
        dialog.setOwnerActivity(activity);
        // AlertDialog installs its own content when first shown, so the custom view goes onto the
        // window only after show() and is not overwritten.
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // The back key and touches outside leave the dialog open, so it closes through its buttons
        // or dismissDialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        exitBtn.setOnClickListener(new ExitClickListener(this, dialog));
        cancelBtn.setOnClickListener(new CancelClickListener(this, dialog));

        // The market listener gets the activity rather than the dialog, because it starts an
        // intent from that context.
        marketBtn.setOnClickListener(new MarketClickListener(this,activity));
    }

    /**
     * Keeps the application context so the long-lived singleton does not hold an activity; a null
     * argument throws NullPointerException.
     */
    public void setContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 292, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        this.context = context.getApplicationContext();
    }
    
    /**
     * Sends the anti and heartbeat settings to the remote service, choosing the calls by service
     * version code. A null sdk does nothing, and a RemoteException is logged and swallowed.
     */
    public void applyAntiSettings(IGameCenterSDK sdk) {
        if (PatchProxy.proxy(new Object[]{sdk}, this, changeQuickRedirect, false, 297, new Class[]{IGameCenterSDK.class}, Void.TYPE).isSupported) {
            return;
        }

        if (sdk != null) {
            try {
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 212) + MiAntiConstants.antiEnabled);
                // A version code of zero or less counts as unknown, so it is read from the game
                // once and cached in the static field.
                if(MiAppInfo.sServiceVerCode <= 0) {
                    MiAppInfo.sServiceVerCode = AppInfoHelper.getGameVersionCode(context);
                }
                String packageName = context.getPackageName();
                // Above 6010100 both on and off are forwarded. For example, at 7000500 with
                // antiEnabled false this calls disableAnti(pkg, true), clears reportEnabled and
                // calls disableHeartBeatReport(pkg, true); at 6500000 only disableAnti is called.
                if (MiAppInfo.sServiceVerCode > 6010100L) {
                    sdk.disableAnti(packageName, !MiAntiConstants.antiEnabled);
                    if (MiAppInfo.sServiceVerCode >= 7000500L) {
                        if (!MiAntiConstants.antiEnabled) {
                            HeartBeatTimeReporter.reportEnabled = false;
                        }
                        sdk.disableHeartBeatReport(packageName, MiAntiConstants.antiEnabled ? false : true);
                    }
                } else {
                    // At 6010100 or below only an enable is sent to the service; a disable only
                    // turns off local heartbeat reporting.
                    if (MiAntiConstants.antiEnabled) {
                        sdk.disableAnti(packageName, false);
                        if (MiAppInfo.sServiceVerCode >= 7000500L) {
                            sdk.disableHeartBeatReport(packageName, false);
                        }
                    } else {
                        HeartBeatTimeReporter.reportEnabled = false;
                    }
                }
            } catch (RemoteException e) {
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 175));
            }
        }
    }

    @Override
    public void connected(IGameCenterSDK sdk) {
        if (PatchProxy.proxy(new Object[]{sdk}, this, changeQuickRedirect, false, 293, new Class[]{IGameCenterSDK.class}, Void.TYPE).isSupported) {
            return;
        }

        applyAntiSettings(sdk);
    }

    @Override
    public void onTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 294, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        showTimeoutDialog();
    }

    @Override
    public void onTimeoutCanceled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 295, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        dismissDialog();
    }

    /**
     * Acts only on the cached timeout dialog; it does nothing when there is none or it is already
     * hidden.
     */
    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 299, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onConnectFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 296, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        showConnectFailedDialog();
    }

    /**
     * Each call builds a new dialog kept only in a local variable, so dismissDialog cannot close
     * it. Its exit listener receives both the activity and the dialog.
     */
    public void showConnectFailedDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 300, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (MiAntiSDK.getActivity() == null) {
            return;
        }

        Activity activity = MiAntiSDK.getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(
                ResourceUtils.getLayoutId(activity, Base64DecryptUtils.decrypt(new byte[]{}, 117)), null);

        Button exitBtn = dialogView.findViewById(ResourceUtils.getId(activity,  HexDecryptUtils.decrypt(new byte[]{}, 165)));
        Button marketBtn = dialogView.findViewById(ResourceUtils.getId(activity,  Base64DecryptUtils.decrypt(new byte[]{}, 22)));

        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        exitBtn.setOnClickListener(new ConnectFailedExitClickListener(this, activity, dialog));
        marketBtn.setOnClickListener(new WebClickListener(this,activity));
    }
}
