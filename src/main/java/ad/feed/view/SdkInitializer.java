/*
 * Starts the mediation ad SDK and reports the outcome through InitCallback. Once a previous init
 * has succeeded, init answers at once without touching the SDK. Otherwise it builds a config whose
 * debug flag comes from the saved device state, logs a tracking action's content, and calls the
 * SDK with the app label. The listener accepts only the first result of each call, using
 * retryCount reset to zero at the start of init, and posts it to the main thread. The initialized
 * and retryCount fields live on the singleton, so overlapping init calls share one guard.
 */
package ad.feed.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceProfile;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import app.lifecycle.hook.ContextProvider;
import com.xiaomi.onetrack.util.Logger2;
import ad.core.manager.MainThread;

public class SdkInitializer {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    public static SdkInitializer instance;
    public String appName = HexDecryptUtils.decrypt(new byte[]{}, 123);
    public boolean initialized = false;
    /**
     * Counts listener results accepted since the last init; it is reset to 0 there, so a second
     * success or failure report is dropped.
     */
    public int retryCount;

    public static SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }


    public void init(String token, InitCallback callback) {
        // A prior success short-circuits here, and the callback then runs synchronously on the
        // caller's thread rather than being posted like the listener's callbacks.
        if (initialized) {
            if (callback != null) callback.onSuccess();
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 107), appName + HexDecryptUtils.decrypt(new byte[]{}, 139));
            return;
        }

        retryCount = 0;
        String appLabel = loadAppLabel();
        // Debug mode is on only when the saved state is exactly 1; any other value, such as 0 or
        // 2, builds a non-debug config.
        boolean isDebugMode = DeviceProfile.loadSavedState() == 1;

        MIMOAdSdkConfig sdkConfig = new MIMOAdSdkConfig.Builder()
                .setDebug(isDebugMode)
                .build();

        // Building the action and reading its content only feed a log line, and any exception is
        // swallowed so it cannot stop the SDK init below.
        try {
            BaseAction action = new BaseAction.Builder(ContextProvider.getInstance().getApplication())
                    .action(HexDecryptUtils.decrypt(new byte[]{}, 229))
                    .tagId("").triggerId("")
                    .build();
            String nodeInfo = action.mContent.optString(HexDecryptUtils.decrypt(new byte[]{}, 189));
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 87), appName + Base64DecryptUtils.decrypt(new byte[]{}, 160) + nodeInfo);
        } catch (Exception ignored) {
        }

        // Only the first result that the SDK reports for each init reaches the callback.
        IMediationConfigInitListener listener = new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 77), appName + Base64DecryptUtils.decrypt(new byte[]{}, 8));
                if (retryCount == 0) {
                    SdkInitializer.this.retryCount++;
                    initialized = true;
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onSuccess();
                        }
                    });
                }
            }

            @Override
            public void onFailed(int errCode) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 9), appName + HexDecryptUtils.decrypt(new byte[]{}, 54) + errCode);
                if (retryCount == 0) {
                    SdkInitializer.this.retryCount++;
                    // Failure leaves initialized false, so the next init call goes through the SDK
                    // again.
                    initialized = false;
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onFailed(errCode);
                        }
                    });
                }
            }
        };

        // The listener may fire after this call returns, and its callbacks reach the caller
        // through MainThread.post.
        MiMoNewSdk.init(ContextProvider.getInstance().getApplication(), token, appLabel, sdkConfig, listener);
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Falls back to an empty string when the package manager cannot find this app's own package.
     */
    public String loadAppLabel() {
        try {
            Context ctx = ContextProvider.getInstance().getApplication();
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), 0);
            return pm.getApplicationLabel(appInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public interface InitCallback {
        void onSuccess();

        void onFailed(int errCode);
    }
}
