package app.ads.splash;

import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.ConfigHelper;
import com.razerdp.annotations.modules.ServiceImpl;

import com.xiaomi.onetrack.util.Logger2;
import app.core.data.info.version.callback.AdTargetList;
import app.core.service.ServiceContract;
import app.lifecycle.hook.AdConstants;
import app.lifecycle.hook.AdType;
import app.lifecycle.hook.ContextProvider;

@ServiceImpl

public class AppServiceImpl implements ServiceContract {

    public AdPreloader preloader;

    @Override
    public void loadAd(AdTargetList callback, int i, String path, String brand2) {
        SplashAdController.setCallback(callback);
        SplashAdController.scheduleSplash(null, i, path, brand2);
    }

    @Override
    public boolean isReady(boolean b, String st, String xz) {
        return SplashAdController.shouldShowAd(b, st, xz);
    }

    @Override
    public void showAd(FrameLayout container) {
        SplashAdController.applyScreenSize(container);
    }

    @Override
    public void report(int type, String st, String xz) {
        SplashAdController.scheduleSplash(null, type, st, xz);
    }

    @Override
    public boolean isSupported(String st) {
        return SplashAdController.isSpecialPlacement(st);
    }


    @Override
    public void init() {
        SplashAdController.resetDailyCounterIfNeeded();
        SplashAdController.initialize();
        preloader = new AdPreloader();
        ContextProvider.getInstance().setListener(new ContextProvider.Listener() {
            @Override
            public void onChanged(AdConstants code, AdType type) {
                if ((code == AdConstants.screenMode) && (type == AdType.screenMode)) {
                    String url = ConfigHelper.resolveEndpoint(HexDecryptUtils.decrypt(new byte[]{}, 194));
                    if(url.equals(HexDecryptUtils.decrypt(new byte[]{}, 193))) {
                        instance(AppServiceImpl.this).preload();
                    }
                    Logger2.logEvent(AdConstants.TAG, SplashAdController.enabled ? Base64DecryptUtils.decrypt(new byte[]{}, 154): HexDecryptUtils.decrypt(new byte[]{}, 164));
                }
            }
        });
        if(SplashAdController.enabled) {
            preloader.preload();
        }
        
    }

    @Override
    public boolean isEnabled() {
        return SplashAdController.enabled;
    }

    @Override
    public int getAdCount(String st) {
        return SplashAdController.getEntryFlags(st);
    }

    public static AdPreloader instance(AppServiceImpl impl) {
        return impl.preloader;
    }


}
