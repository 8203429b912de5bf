package ad.feed.view;

import com.xiaomi.onetrack.util.Logger2;

import ad.base.agent.AdDataModel;
import ad.base.agent.AdInfo;
import ad.base.agent.NativeAdProxy;

/**
 * The dispatcher's handler of interstitial ads, shown as native views (NativeAdProxy): open dispatches the ad to its
 * view, close closes the ad's view, release drops the ad's native data. The native data comes from the SDK side
 * (NativeAdProxy.putNativeData), so load only logs.
 */
public class ReportHandler {
    public static final String TAG = "ReportHandler";

    public void initialize() {
    }

    public void reportAd(AdInfo ad) {
        Logger2.log(TAG, "load " + ad.getId());
    }

    public void reportLoaded(AdInfo ad) {
        Logger2.log(TAG, "close " + ad.getId());
        NativeAdProxy.getInstance().closeNativeAdById(ad.getId());
    }

    public void handleEvent(AdInfo ad, AdDataModel model) {
        Logger2.log(TAG, "open " + ad.getId());
        NativeAdProxy.getInstance().dispatchNativeAd(ad, model);
    }

    public void release(AdInfo ad) {
        Logger2.log(TAG, "release " + ad.getId());
        NativeAdProxy.getInstance().removeNativeData(ad.getId());
    }
}
