package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * The ball's stored settings (its place, and whether the player hid it for good) and whether it may be hidden:
 * only where a shake can bring it back, on a device with an accelerometer.
 */
public final class FloatConfigUtils {
    private static final String PREFS = "mi_float";

    private FloatConfigUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void savePosition(Context context, MiFloatPosition position) {
        prefs(context).edit().putInt("x", position.getX()).putInt("y", position.getY()).apply();
    }

    /** The saved place, else the given one. */
    public static MiFloatPosition getPosition(Context context, int x, int y) {
        MiFloatPosition position = new MiFloatPosition();
        position.setX(prefs(context).getInt("x", x));
        position.setY(prefs(context).getInt("y", y));
        return position;
    }

    public static boolean canHide(Context context) {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensors != null && sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
    }

    public static boolean isHidden(Context context) {
        return prefs(context).getBoolean("hidden", false);
    }

    public static void setHidden(Context context, boolean hidden) {
        prefs(context).edit().putBoolean("hidden", hidden).apply();
    }
}
