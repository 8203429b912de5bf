package app.sdk.core.config.auth;

import ad.core.manager.DeviceUtil2;
import app.lifecycle.hook.ContextProvider;
import app.network.http.client.task.TaskExecutor;

/** The authorization that the device real-name query needs: the phone-state permission behind the device ids. */
public final class AdGroup {
    private static final AdGroup MANAGER = new AdGroup();

    /** Told the answer, on a worker thread: 0 granted, -1 not granted. */
    public interface AdGroupCallback {
        void onResult(int result);
    }

    public static AdGroup getManager() {
        return MANAGER;
    }

    public void requestAuth(final AdGroupCallback callback) {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(DeviceUtil2.isPhoneStateGranted(ContextProvider.getInstance().getContext()) ? 0 : -1);
            }
        });
    }
}
