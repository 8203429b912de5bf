/*
 * Shows every native ad of one placement together: the constructor makes one AdSdk popup per
 * AdInfo the manager finds, binding hands the ad space to each popup, and release releases every
 * popup before the layout itself.
 */
package app.ads.nativeview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ad.base.agent.AdDataModel;
import ad.base.agent.AdInfo;
import ad.base.agent.AdManager;
import ads.bridge.impl.VideoNativeAdController;
import app.ads.sdk.nativead.template.AdSdk;
import app.ads.sdk.view.base.NativeAdView;

/** The two native ads of one placement shown together: each in its popup view, where its own size puts it. */
public class DualAdLayout extends NativeAdView {
    public final List<NativeAdView> popups = new ArrayList<>();

    public DualAdLayout(Context context, String placement) {
        // The layout's own controller is the placement's first ad, so an empty list makes get(0)
        // throw before any popup is made.
        super(context, controllerOf(AdManager.getInstance().findAdInfos(placement).get(0)));
        for (AdInfo info : AdManager.getInstance().findAdInfos(placement)) {
            popups.add(new AdSdk(context, controllerOf(info)));
        }
    }

    private static VideoNativeAdController controllerOf(AdInfo info) {
        return (VideoNativeAdController) AdManager.getInstance().getNativeController(info);
    }

    /**
     * Does not call the base bindAd, so this layout itself is never sized or attached; only its
     * popups are.
     */
    @Override
    public void bindAd(AdDataModel model) {
        for (NativeAdView popup : popups) {
            popup.bindAd(model);
        }
    }

    @Override
    public void release() {
        for (NativeAdView popup : popups) {
            popup.release();
        }
        super.release();
    }
}
