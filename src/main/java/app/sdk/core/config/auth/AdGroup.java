package app.sdk.core.config.auth;

import ad.core.manager.DeviceUtil2;
import app.lifecycle.hook.ContextProvider;

/** The authorization that the device real-name query needs: the phone-state permission behind the device ids. */
public final class AdGroup {
    private static final AdGroup MANAGER = new AdGroup();

    /** Told the answer: 0 granted, -1 not granted. */
    public interface AdGroupCallback {
        void onResult(int result);
    }

    public static AdGroup getManager() {
        return MANAGER;
    }

    public void requestAuth(AdGroupCallback callback) {
        callback.onResult(DeviceUtil2.isPhoneStateGranted(ContextProvider.getInstance().getContext()) ? 0 : -1);
    }
}
