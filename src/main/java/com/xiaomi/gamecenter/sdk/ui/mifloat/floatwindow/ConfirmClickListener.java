package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatConfigUtils;

import ad.sdk.common.util.view.ViewRemover;

/**
 * The player confirms hiding the ball: the dialog and its veil go, the ball goes, and a shake brings it back. With
 * the box ticked it stays hidden after the game restarts too (the stored flag), until a shake.
 */
public class ConfirmClickListener implements View.OnClickListener {
    public final InitViewRunnable owner;
    public final View modalView;
    public final CheckBox checkBox;

    public ConfirmClickListener(InitViewRunnable owner, View modalView, CheckBox checkBox) {
        this.owner = owner;
        this.modalView = modalView;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        MiFloatManager manager = owner.manager;
        Context context = MiFloatManager.getContext(manager);
        ViewRemover.removeFromParent(modalView);
        ViewRemover.removeFromParent(MiFloatManager.getDialogView(manager));
        FloatConfigUtils.setHidden(context, checkBox.isChecked());
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        MiFloatManager.setSensorManager(manager, sensors);
        sensors.registerListener(MiFloatManager.getSensorListener(manager),
                sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        new HideFloatTask(manager).run();
    }
}
