package app.core.service;

import android.widget.FrameLayout;

import app.core.data.info.version.callback.AdTargetList;

/**
 * The splash/page-ad service (app.ads.splash.AppServiceImpl): whether an ad may show now at a placement (its odds
 * and the page and day limits), and the scheduled close of a shown ad with its callback.
 */
public interface ServiceContract {
    void loadAd(AdTargetList callback, int id, String placement, String section);

    boolean isReady(boolean ignoreRandom, String phase, String placement);

    void showAd(FrameLayout container);

    void report(int id, String placement, String section);

    boolean isSupported(String placement);

    void init();

    boolean isEnabled();

    int getAdCount(String placement);
}
