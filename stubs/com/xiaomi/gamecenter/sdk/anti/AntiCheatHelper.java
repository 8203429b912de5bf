package com.xiaomi.gamecenter.sdk.anti;

import android.util.Log;

/** Stand-in for the anti-cheat checker (outside code that can't be had here): start is logged, no check runs. */
public class AntiCheatHelper {
    private static final AntiCheatHelper INSTANCE = new AntiCheatHelper();

    public static AntiCheatHelper getInstance() {
        return INSTANCE;
    }

    public void start() {
        Log.i("AntiCheat", "start (stand-in: no check runs here)");
    }
}
