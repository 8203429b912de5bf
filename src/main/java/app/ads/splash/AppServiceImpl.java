/*
 * Implements the service contract by forwarding each call to static methods of SplashAdController,
 * so ad state lives in that class and not in this instance. init() has to run first: it resets the
 * daily counter, initializes the controller, creates the preloader and registers a context
 * listener that may trigger preloading later.
 */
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

    /**
     * Null until init() runs. The listener reads it through instance().
     */
    public AdPreloader preloader;

    @Override
    public void loadAd(AdTargetList callback, int id, String placement, String section) {
        // The callback is stored on the static controller, so a later loadAd call replaces the
        // earlier callback.
        SplashAdController.setCallback(callback);
        SplashAdController.scheduleSplash(null, id, placement, section);
    }

    @Override
    public boolean isReady(boolean ignoreRandom, String phase, String placement) {
        return SplashAdController.shouldShowAd(ignoreRandom, phase, placement);
    }

    @Override
    public void showAd(FrameLayout container) {
        SplashAdController.applyScreenSize(container);
    }

    @Override
    public void report(int id, String placement, String section) {
        SplashAdController.reportEvent(id, placement);
    }

    @Override
    public boolean isSupported(String placement) {
        return SplashAdController.isSpecialPlacement(placement);
    }


    @Override
    public void init() {
        SplashAdController.resetDailyCounterIfNeeded();
        SplashAdController.initialize();
        // Created before the listener is registered, because the listener reaches the preloader
        // through instance().
        preloader = new AdPreloader();
        ContextProvider.getInstance().setListener(new ContextProvider.Listener() {
            @Override
            public void onChanged(AdConstants code, AdType type) {
                // Only when both the code and the type are screenMode do the endpoint check and
                // the log run.
                if ((code == AdConstants.screenMode) && (type == AdType.screenMode)) {
                    String url = ConfigHelper.resolveEndpoint(HexDecryptUtils.decrypt(new byte[]{}, 194));
                    if(url.equals(HexDecryptUtils.decrypt(new byte[]{}, 193))) {
                        // Preloads only when the resolved endpoint equals the comparison string.
                        instance(AppServiceImpl.this).preload();
                    }
                    Logger2.logEvent(AdConstants.TAG, SplashAdController.enabled ? Base64DecryptUtils.decrypt(new byte[]{}, 154): HexDecryptUtils.decrypt(new byte[]{}, 164));
                }
            }
        });
        // When enabled, preloading also starts right away, whether or not the listener ever fires.
        if(SplashAdController.enabled) {
            preloader.preload();
        }
        
    }

    @Override
    public boolean isEnabled() {
        return SplashAdController.enabled;
    }

    @Override
    public int getAdCount(String placement) {
        return SplashAdController.getEntryFlags(placement);
    }

    /**
     * Returns null if init() has not run on impl.
     */
    public static AdPreloader instance(AppServiceImpl impl) {
        return impl.preloader;
    }


}
