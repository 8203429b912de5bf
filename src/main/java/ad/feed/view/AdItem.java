/*
 * Loads a splash ad from the mediation SDK's MMAdSplash for a placement and stands in for a source
 * AdInfo given to attach. attach stores the source as the delegate and calls loadAd with its
 * placement id. loadAd picks an activity, builds a full-size FrameLayout, mounts it through the
 * data model or a container looked up in AdContainer, and starts the load. The listener forwards
 * show, click, close and error events to the delegate, or logs them by placement id when there is
 * none. Skip, dismiss and error all end in showOrFallback, and each load overwrites the shared
 * fields of the singleton.
 */
package ad.feed.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import com.xiaomi.onetrack.util.Logger2;
import ad.sdk.common.util.view.ViewRemover;
import app.lifecycle.hook.ContextProvider;
import ad.sdk.common.platform.router.DialogRouter;
import ad.sdk.base.agent.AdContainer;
import ad.base.agent.AdDataModel;
import ad.base.agent.AdInfo;
import ad.base.agent.AdManager2;
import ad.report.stats.AdStatsReporter;

public class AdItem {

    /**
     * Shared through getInstance, so delegate, placementId and container carry over between loads,
     * and a later attach replaces those of the earlier one.
     */
    public static AdItem instance;
    /**
     * When null, the callbacks fall back to the static AdInfo.logEvent, keyed by placementId.
     */
    public AdInfo delegate;
    /**
     * Assigned in loadAd only after an activity is found, so an early exit leaves the previous
     * value in place, which is null before the first load.
     */
    public String placementId;
    public String logPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 177);
    /**
     * Created anew by each loadAd call, and removed by showOrFallback or by removeAdView.
     */
    public FrameLayout container;

    /**
     * 获取单例实例
     * @return AdItem 实例
     */
    public static AdItem getInstance() {
        if (instance == null) {
            instance = new AdItem();
        }
        return instance;
    }

    // Hands the delegate's view to the manager (or logs the missing delegate), then removes the splash container
    public final void showOrFallback() {
        // The delegate's view is taken before release is called, so the manager gets the view
        // first and the delegate is released afterwards.
        if (delegate != null) {
            AdManager2.getInstance().show(delegate.getAdView());
            delegate.release();
        } else {
            AdInfo.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 105), AdInfo.Event.NO_DELEGATE, placementId);
        }
        // Runs on both branches, so the splash is taken down even when no delegate was attached.
        ViewRemover.removeView(container);
    }

    public void onRelease(AdInfo source) {

    }

    // Whether the splash container is on screen
    public boolean checkVisibility() {
        return container != null && container.isShown();
    }

    // Takes the splash of that ad off the screen
    public void removeAdView(AdInfo source) {
        // Matches by id, not by reference, so a call for some other ad leaves the current splash
        // up. With no delegate, nothing is removed.
        if (delegate != null && delegate.getId() == source.getId()) {
            ViewRemover.removeView(container);
        }
    }

    // Releases the ad and takes its splash off the screen
    public void releaseAd(AdInfo source) {
        // The release always runs, but the removal that follows applies only when the source's id
        // matches the current delegate.
        source.release();
        removeAdView(source);
    }

    /**
     * 绑定源信息（仅数据继承）
     *
     * @param source 源广告信息
     */
    public void attach(AdInfo source) {
        this.delegate = source;
        // Passing null makes loadAd use the current activity from ContextProvider and mount the
        // container itself.
        loadAd(this.delegate.getPlacementId(), null);
    }

    /**
     * 绑定源信息（继承数据和上下文）
     *
     * @param source 源广告信息
     * @param context 目标广告上下文
     */
    public void attach(AdInfo source, AdDataModel context) {
        this.delegate = source;
        loadAd(this.delegate.getPlacementId(), context);
    }

    public final void loadAd(String codeId, AdDataModel context) {
        Activity activity = null;
        if (context != null) {
            activity = context.getActivity();
        } else {
            activity = ContextProvider.getInstance().getCurrentActivity();
        }
        // Without an activity nothing is loaded. The error is reported, and then showOrFallback
        // hands over the delegate and removes whatever container is left from the previous load.
        if (activity == null) {
            if (delegate != null) {
                delegate.reportError(HexDecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 4), "", "");
            } else {
                AdInfo.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 23), AdInfo.Event.ERROR, placementId);
            }
            showOrFallback();
            return;
        }
        placementId = codeId;
        String trackPrefix = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 147) + placementId;
        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 65), trackPrefix);
        MMAdSplash splash = new MMAdSplash(activity, placementId);

        MMAdConfig config = new MMAdConfig();
        // Asks for a 1080 by 1920 portrait image, allows deeplinks and sets a splash timeout of
        // 6000.
        config.imageHeight = 1920;
        config.imageWidth = 1080;
        config.supportDeeplink = true;
        config.splashAdTimeOut = 6000;
        config.setSplashActivity(activity);
        // The earlier container is not detached here. The field simply points at the new one.
        container = new FrameLayout(activity);
        // Any failure while mounting is printed and swallowed, and the load still goes ahead. If
        // the failure comes before setSplashContainer, the config has no container and keeps its
        // default slogan color.
        try {
            if(context != null) {
            	context.attachContainer(container, HexDecryptUtils.decrypt(new byte[]{}, 37));
            } else {
                // With no data model, a layout from DialogRouter fills the container behind the
                // splash. The container is then added at full size to a container found by its
                // key.
                View inflatedLayout = DialogRouter.getInstance().inflate(ContextProvider.getInstance().getContext(), false);
                if (inflatedLayout != null) {
                    container.addView(inflatedLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                AdContainer.getInstance().findContainer(Base64DecryptUtils.decrypt(new byte[]{}, 232)).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            config.setSplashContainer(container);
            config.sloganColor = Color.WHITE;
        } catch (Throwable t) { t.printStackTrace(); }
        String trackLoading = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 22);
        Logger2.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 169), trackLoading);
        splash.load(config, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                String trackShow = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 113);
                Logger2.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 252), trackShow);
                // The stats report and collectAdInfo run even when the delegate is null.
                AdStatsReporter.scheduleReport();
                AdStatsReporter.collectAdInfo(delegate);
                if (delegate != null) {
                    delegate.markShown();
                    delegate.recordImpression();
                } else {
                    // With no delegate, both SHOW and SHOW_DONE are logged at once, because
                    // nothing marks completion later.
                    AdInfo.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 133), AdInfo.Event.SHOW, placementId);
                    AdInfo.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 192), AdInfo.Event.SHOW_DONE, placementId);
                }
            }

            @Override
            public void onAdSkip() {
                String trackSkip = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 74);
                Logger2.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 230), trackSkip);
                // onClose runs before showOrFallback, which then passes the same delegate's view
                // to the manager and releases it.
                if (delegate != null) {
                    delegate.onClose();
                }
                showOrFallback();
            }

            @Override
            public void onAdClicked() {
                String trackClick = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 113);
                Logger2.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 141), trackClick);
                if (delegate != null) {
                    delegate.onClick();
                } else {
                    AdInfo.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 214), AdInfo.Event.CLICK, placementId);
                }
            }

            @Override
            public void onAdDismissed() {
                String trackDismiss = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 237);
                Logger2.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 64), trackDismiss);
                if (delegate != null) {
                    delegate.onClose();
                }
                showOrFallback();
            }

            @Override
            public void onError(MMAdError error) {
                // The log line joins errorCode, externalErrorCode and errorMessage, with a
                // separator between each.
                String trackError = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 27) + error.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 79) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 121) + error.errorMessage;
                Logger2.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 70), trackError);
                if (delegate != null) {
                    // The numeric errorCode goes as a string in the third argument, and the
                    // external code together with the message forms the fourth.
                    delegate.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 79), "", String.valueOf(error.errorCode), HexDecryptUtils.decrypt(new byte[]{}, 221) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 154) + error.errorMessage);
                } else {
                    AdInfo.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 74), AdInfo.Event.ERROR, placementId);
                }
                showOrFallback();
            }
        });
    }

    /**
     * Static accessors that take the instance explicitly. finish(item) behaves exactly like
     * item.showOrFallback().
     */
    public static String getLogPrefix(AdItem item) { return item.logPrefix; }

    public static void finish(AdItem item) { item.showOrFallback(); }

    public static AdInfo getDelegate(AdItem item) { return item.delegate; }

    public static String getPlacementId(AdItem item) { return item.placementId; }
}
