package com.xiaomi.gamecenter.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the game-center service app (a sign-in and billing service, not rebuilt here), declared in the
 * manifest with the action IGameCenterSDK.DESCRIPTOR; the host (Robolectric) binds it as Android would.
 */
public class GameCenterService extends Service {
    private final GameCenterBinder binder = new GameCenterBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
