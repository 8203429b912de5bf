/*
 * Handles the confirm button of a dialog that turns the floating ball on. It closes the dialog,
 * looks up the system SensorManager, stores it in the manager and registers the manager's sensor
 * listener on the first accelerometer. It then saves true under a boolean preference and calls the
 * optional ConfirmCallback. The stored SensorManager is the one DisableFloatClickListener later
 * unregisters from.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

/**
 * 点击开启悬浮球
 */
public class EnableFloatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.ConfirmCallback listener;

    public EnableFloatClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.ConfirmCallback listener) {
        this.manager = manager;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1252, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
        // The SensorManager is stored before use, so later reads through getSensorManager,
        // including the disable path, get this instance. If the lookup yields null, registration
        // is skipped but the preference is still set to true.
        MiFloatManager.setSensorManager(manager, (SensorManager)
                MiFloatManager.getContext(manager).getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 40)));
        if (MiFloatManager.getSensorManager(manager) != null) {
            List<Sensor> sensors = MiFloatManager.getSensorManager(manager).getSensorList(Sensor.TYPE_ACCELEROMETER);
            String msgStr;
            // A null list and an empty list are logged with different messages, and neither
            // registers a listener.
            if (sensors == null) {
                msgStr = Base64DecryptUtils.decrypt(new byte[]{}, 55);
            } else if (sensors.size() == 0) {
                msgStr = HexDecryptUtils.decrypt(new byte[]{}, 221);
            } else {
                // Only the first accelerometer is used, at SENSOR_DELAY_UI rate.
                // registerListener's boolean result is appended to the log message, so a failed
                // registration shows up as false rather than as an exception.
                boolean success = MiFloatManager.getSensorManager(manager).registerListener(MiFloatManager.getSensorListener(manager), sensors.get(0),
                        SensorManager.SENSOR_DELAY_UI);
                msgStr = Base64DecryptUtils.decrypt(new byte[]{}, 45) + success;
            }
            Logger.e(msgStr);
        }
        SharedPreferences sp = MiFloatManager.getContext(manager).getSharedPreferences(
                Base64DecryptUtils.decrypt(new byte[]{},
                        9),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(Base64DecryptUtils.decrypt(new byte[]{},
                6), true);
        editor.apply();
        if (this.listener != null) {
            this.listener.onConfirm();
        }
    }
}
