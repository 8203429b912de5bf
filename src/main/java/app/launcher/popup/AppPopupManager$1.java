package app.launcher.popup;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.core.manager.MainThread;
import com.xiaomi.onetrack.util.Logger2;
import ad.core.manager.PrefsStore;
import app.util.AppUtils;

public class AppPopupManager$1 implements Runnable {
    public final Activity activity;

    public AppPopupManager$1(AppPopupManager appPopupAd, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean polling = true;
        do {
            boolean prefSet = PrefsStore.getBoolean(AppPopupManager.PREF_KEY, false);
            boolean featuresOff = !AppUtils.isFeatureTwoEnabled() && !AppUtils.isFeatureOneEnabled();
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[] {}, 244),
                    HexDecryptUtils.decrypt(new byte[] {}, 110) + prefSet
                            + HexDecryptUtils.decrypt(new byte[] {}, 60) + featuresOff);
            if (prefSet && featuresOff) {
                MainThread.getInstance().post(new AppPopupManager$1$1(this));
                polling = false;
            } else if (prefSet && !featuresOff) {
                polling = false;
            }
            if (!polling) {
                return;
            }
            AppUtils.sleep(1000);
        } while (true);
    }
}
