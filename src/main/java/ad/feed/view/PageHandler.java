/*
 * Loads mediation SDK banner ads into a bottom-centred FrameLayout and tracks them by AdInfo id.
 * showPage or loadAd posts loadBanner to the main thread after delayMillis. loadBanner builds the
 * container and config, starts the load, and records the banner, container and trigger id in maps
 * keyed by the ad's id. On a successful load, showLoadedBanner displays the first returned ad and
 * forwards render failure, show, dismiss and click events to the AdInfo. removeAd,
 * removeAllBanners and addPendingAd remove entries from those shared maps, and bannerLimit comes
 * from initLimit.
 */
package ad.feed.view;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.HashMap;
import java.util.List;

import app.lifecycle.hook.ContextProvider;
import ad.core.manager.DeviceInfoUtils;
import com.xiaomi.onetrack.util.Logger2;
import ad.core.manager.MainThread;
import app.ads.common.util.display.DensityUtils;
import ad.sdk.common.util.view.ViewRemover;
import ad.base.agent.AdDataModel;
import ad.sdk.base.agent.AdContainer;
import ad.base.agent.AdInfo;
import ad.report.stats.AdStatsReporter;

public class PageHandler {

    /**
     * Banner objects keyed by AdInfo id; layouts uses the same keys for the container views, so
     * both maps are cleared together.
     */
    public SparseArray<MMAdBanner> banners = new SparseArray<MMAdBanner>();
    public SparseArray<FrameLayout> layouts = new SparseArray<FrameLayout>();
    /**
     * Pixel limit passed to DensityUtils.getBannerWidth; it stays 0 until initLimit runs.
     */
    public int bannerLimit;
    /**
     * Delay in milliseconds before loadAd runs loadBanner; 0 posts it to the main thread with no
     * extra wait.
     */
    public int delayMillis = 0;
    /**
     * Ads parked by addPendingAd, keyed by id; scanned and emptied in onAdShow and pruned by
     * removeAd.
     */
    public SparseArray<AdInfo> pendingAds = new SparseArray<AdInfo>();
    /**
     * Trigger id from generateTriggerId per ad id, dropped once that ad is shown.
     */
    public HashMap<Integer, String> triggerIds = new HashMap<Integer, String>();

    public PageHandler() {
    }


    public boolean initLimit(String... unit) {

        // bannerLimit becomes the smaller of the two reported screen dimensions, e.g. 1080 and
        // 2340 give 1080; the varargs argument is not read and the result is always true.
        ad.core.manager.AdInfo screenSize = DeviceInfoUtils.getScreenSize(ContextProvider.getInstance().getApplication());
        bannerLimit = screenSize.getFirst();
        int height = screenSize.getSecond();
        if (bannerLimit > height) {
            bannerLimit = height;
        }
        return true;
    }

    /**
     * Drops every banner entry and detaches its container, but leaves pendingAds and triggerIds
     * untouched.
     */
    public void removeAllBanners() {

        // iterate backwards so removals do not shift unvisited entries
        for (int i = banners.size() - 1; i >= 0; i--) {
            int key = banners.keyAt(i);
            banners.remove(key);

            FrameLayout frameLayout = layouts.get(key);
            if (frameLayout != null) {
                ViewRemover.remove(frameLayout);
                layouts.remove(key);
            }
        }

    }

    public void destroyAd(final AdInfo adInfo) {
        adInfo.destroy();
    }

    public void loadBanner(final AdInfo adInfo, AdDataModel adDataModel) {
        Activity context = adDataModel.getActivity();
        // Without an Activity no view can be built, so the failure is reported and nothing is
        // registered in the maps.
        if (context == null) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 97), HexDecryptUtils.decrypt(new byte[]{}, 128));
            adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 149), "", "");
            return;
        }
        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 184), Base64DecryptUtils.decrypt(new byte[]{}, 148));

        MMAdConfig adInfoConfig = new MMAdConfig();
        FrameLayout container = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The container fills the parent's width, wraps its height and sits at the bottom centre
        // of the ad layer.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(layoutParams);
        adDataModel.addContainer(container, HexDecryptUtils.decrypt(new byte[]{}, 59));

        adInfoConfig.supportDeeplink = true;
        // imageWidth 和 imageHeight 控制图片宽高的像素值
        adInfoConfig.imageWidth = 640;
        adInfoConfig.imageHeight = 100;

        adInfoConfig.viewWidth = DensityUtils.getBannerWidth(context, bannerLimit);
        // The height keeps a 360:54 ratio with integer division, e.g. a width of 1000 gives 54000
        // / 360 = 150.
        adInfoConfig.viewHeight = (54 * adInfoConfig.viewWidth) / 360;

        adInfoConfig.setBannerContainer(container);
        adInfoConfig.setBannerActivity(context);
        MMAdBanner adBanner = new MMAdBanner(context, adInfo.getSlotId());
        adBanner.onCreate();
        adBanner.load(adInfoConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                String logError = HexDecryptUtils.decrypt(new byte[]{}, 184) + error.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 241) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 88) + error.errorMessage;
                Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 215), logError);
                adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 242), "", error.errorCode + "", Base64DecryptUtils.decrypt(new byte[]{}, 245) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 209) + error.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {

                // onLoaded fires before the type and list checks, so it is counted even when
                // nothing is shown.
                adInfo.onLoaded();

                if (adInfo.getType() == AdInfo.TYPE_BANNER) {
                    //loaded
                    if (ads != null && ads.size() > 0) {
                        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 202), Base64DecryptUtils.decrypt(new byte[]{}, 175));
                        // Only the first ad of the returned list is displayed.
                        showLoadedBanner(adInfo, ads.get(0));
                    } else {
                        Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 180));
                        adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 44), "", "");
                    }
                } else {
                    adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 4), "", "");
                }
            }
        });

        // These entries are recorded right after load is started, so removeAd can find them before
        // any callback arrives; a repeated id replaces the earlier banner and container.
        banners.put(adInfo.getId(), adBanner);
        layouts.put(adInfo.getId(), container);

        if (triggerIds != null) {
            triggerIds.put(adInfo.getId(), adBanner.generateTriggerId());
        }
    }


    public final void showLoadedBanner(final AdInfo adInfo, MMBannerAd ad) {

        ad.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdRenderFail(int code, String message) {
                // A render failure is reported and then treated as a close.
                Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 104), Base64DecryptUtils.decrypt(new byte[]{}, 233));
                adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 68), "", code + "", message);
                adInfo.onClose();
            }

            @Override
            public void onAdShow() {

                adInfo.onShow();

                // Statistics are collected only while some trigger id is still outstanding, and
                // this ad's entry is then removed.
                AdStatsReporter.scheduleReport();

                if (triggerIds != null && triggerIds.size() > 0) {
                    AdStatsReporter.collectAdInfo(adInfo);
                    triggerIds.remove(adInfo.getId());
                }

                // Each pending entry whose AdInfo has the shown ad's id goes through addPendingAd,
                // which tears down all banners and closes it.
                for (int i = 0; i < pendingAds.size(); i++) {
                    int key = pendingAds.keyAt(i);
                    AdInfo value = pendingAds.get(key);
                    if (value.getId() == adInfo.getId()) {
                        String logInfo = Base64DecryptUtils.decrypt(new byte[]{}, 120) + key;
                        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 169), logInfo);
                        addPendingAd(value);
                    }
                }

                // The pending map is emptied after the scan, so parked entries are consumed by a
                // single show.
                pendingAds.clear();

                adInfo.onShowFinished();

            }

            @Override
            public void onAdDismissed() {
                Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 114));
                adInfo.onClose();
            }

            @Override
            public void onAdClicked() {
                Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 241));
                adInfo.onClick();
            }
        });
    }


    public void removeAd(AdInfo adInfo) {
        // Any exception during cleanup is swallowed, so callers never see a removal failure.
        try {
            int id = adInfo.getId();
            banners.remove(id);

            FrameLayout frameLayout = layouts.get(id);
            if (frameLayout != null) {
                ViewRemover.remove(frameLayout);
                layouts.remove(id);
            }

            pendingAds.remove(id);
        } catch (Exception ignored) {
        }
    }

    /**
     * Tears down all banners first, then, for a non-null ad, parks it in pendingAds and closes it;
     * a null ad only triggers the teardown.
     */
    public void addPendingAd(AdInfo adInfo) {

        removeAllBanners();

        if (adInfo != null) {

            if (banners.get(adInfo.getId()) != null) {
                banners.remove(adInfo.getId());
            }

            pendingAds.put(adInfo.getId(), adInfo);

            adInfo.onClose();
        }
    }

    // Shows the banner in the ad layer over the current screen
    public void showPage(AdInfo adInfo) {
        // Uses the shared AdContainer instance as the host for the banner container.
        loadAd(adInfo, AdContainer.getInstance());
    }

    public void loadAd(final AdInfo adInfo, final AdDataModel adDataModel) {
        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 62));
        // loadBanner creates views, so it runs on the main thread, delayed by delayMillis.
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner(adInfo, adDataModel);
            }
        }, delayMillis);
    }
}
