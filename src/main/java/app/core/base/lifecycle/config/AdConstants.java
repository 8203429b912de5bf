package app.core.base.lifecycle.config;

import com.unity.bridge.UnityBridgeActivity;

/** The app's fixed facts for the pay channels: its main (game) Activity, the one the launcher starts. */
public final class AdConstants {
    private static final AdConstants INSTANCE = new AdConstants();

    private AdConstants() {
    }

    public static AdConstants getInstance() {
        return INSTANCE;
    }

    public String getMainActivityName() {
        return UnityBridgeActivity.class.getName();
    }
}
