package app.launcher.popup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ads.config.ActivityRouter;
import ad.core.sdk.model.lifecycle.AdConfig;
import app.lifecycle.hook.ContextProvider;
import com.xiaomi.onetrack.util.Logger2;
import ad.core.manager.MainThread;

public class AppPopupManager$2 implements ContextProvider.PairListener {
    public final AppPopupManager manager;
    public final boolean startFlag;

    public AppPopupManager$2(AppPopupManager appPopupAd, boolean flag) {
        this.manager = appPopupAd;
        this.startFlag = flag;
    }

    @Override
    public void onPair(ActivityRouter routerVar, AdConfig configVar) {
        if (routerVar != null && routerVar == ActivityRouter.banners && configVar != null
                && configVar == AdConfig.TYPE_POPUP && !AppPopupManager.isShown(manager)) {
            Logger2.logEvent(
                    Base64DecryptUtils.decrypt(new byte[] {}, 144),
                    HexDecryptUtils.decrypt(new byte[] {}, 149) + routerVar
                            + HexDecryptUtils.decrypt(new byte[] {}, 221) + configVar);
            AppPopupManager.setShowing(manager, true);
            int limit = AppPopupManager.limitOf(manager);
            MainThread.postDelayed(new AppPopupManager$2$1(this), limit);
        }
    }
}
