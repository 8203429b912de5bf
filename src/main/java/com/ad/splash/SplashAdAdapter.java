/*
 * Routes ad lifecycle calls for loading, opening, closing, clearing timed-out ads and showing
 * splash screens from the PayOrder hooks to the shared TaskDispatcher singleton, so this adapter
 * keeps no ad state of its own. loadAdSource is the setup step: it starts the dispatcher's
 * request, sets the static isAcBackOpen flag from a resolved config value, reports daily stats,
 * logs an event and registers the stats callback. onDestroy points the dispatcher at AdManager's
 * current activity before the superclass teardown runs.
 */
package com.ad.splash;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.ConfigHelper;

import ad.base.agent.AdDataModel;
import ad.base.agent.AdInfo;
import ad.base.agent.AdManager;
import ad.base.agent.ConfigStore;
import ad.report.stats.AdStatsReporter;
import com.xiaomi.onetrack.util.Logger2;
import ad.feed.view.TaskDispatcher;
import ad.sdk.base.agent.PayOrder;

public class SplashAdAdapter extends PayOrder {
    /**
     * Both constants are decoded once, at class load, from stored bytes with an integer argument.
     */
    public static final String adapterName = Base64DecryptUtils.decrypt(new byte[]{}, 55);
    /**
     * Static and shared across instances; stays false until loadAdSource has run, then holds the
     * comparison result.
     */
    public static boolean isAcBackOpen = false;
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 60);

    @Override
    public boolean init(Activity activity) {
        // Returns true unconditionally once the superclass has initialised.
        super.init(activity);
        return true;
    }

    @Override
    public void clearTimeOutAd(AdInfo ad) {
        TaskDispatcher.getInstance().clearTimeOutAd(ad);
    }

    @Override
    public void loadAD(AdInfo ad) {
        TaskDispatcher.getInstance().loadAd(ad);
    }

    @Override
    public void openAD(AdInfo ad, AdDataModel adSpace) {
        TaskDispatcher.getInstance().openAd(ad, adSpace);
    }

    @Override
    public void onDestroy() {
        TaskDispatcher dispatcher = TaskDispatcher.getInstance();
        AdManager manager = AdManager.getInstance();
        // Done before super.onDestroy so the dispatcher is handed whatever activity AdManager
        // reports as current while this adapter is still alive.
        dispatcher.attachActivity(manager.getCurrentActivity());
        super.onDestroy();
    }

    @Override
    public void closeAD(AdInfo ad) {
        TaskDispatcher.getInstance().closeAd(ad);
    }

    /**
     * Overload taking an already built AdInfo; the string overload below passes raw ids instead.
     */
    public void openSplash(AdInfo ad, String cid) {
        TaskDispatcher.getInstance().showSplashAd(ad, cid);
    }

    @Override
    public void openSplash(String adId, String configId, String slotId, String cid) {
        TaskDispatcher.getInstance().showSplash(adId, configId, slotId, cid);
    }

    @Override
    public void loadAdSource(ConfigStore config) {
        // The config's default string is used directly as the request address.
        String url = config.getDefaultString();
        TaskDispatcher.getInstance().startRequest(url);
        String backStr = ConfigHelper.resolveEndpoint(HexDecryptUtils.decrypt(new byte[]{}, 7));
        // equals is called on backStr, so a null from resolveEndpoint would throw here, after the
        // request has already started and before stats are reported.
        isAcBackOpen = backStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 79));
        AdStatsReporter.reportDailyStats();
        Logger2.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 159));
        AdStatsReporter.registerCallback();
    }

    @Override
    public String getName() {
        return HexDecryptUtils.decrypt(new byte[]{}, 220);
    }

    @Override
    public void checkAD(AdInfo ad) {
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 237));
    }
}
