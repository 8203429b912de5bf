package ad.feed.view;

import com.xiaomi.onetrack.util.Logger2;

import ad.base.agent.AdDataModel;
import ad.base.agent.AdInfo;
import ad.base.agent.NativeAdProxy;

/**
 * The dispatcher's handler of template ads, shown as native views (NativeAdProxy): open dispatches the ad to its view,
 * close closes the ad's view, release drops the ad's native data. The native data comes from the SDK side
 * (NativeAdProxy.putNativeData), so load only logs.
 */
public class TemplateAdManager {
    public static final String TAG = "TemplateAdManager";

    public void initialize() {
    }

    public void load(AdInfo ad) {
        Logger2.log(TAG, "load " + ad.getId());
    }

    public void onLoaded(AdInfo ad) {
        Logger2.log(TAG, "close " + ad.getId());
        NativeAdProxy.getInstance().closeNativeAdById(ad.getId());
    }

    public void onEvent(AdInfo ad, AdDataModel model) {
        Logger2.log(TAG, "open " + ad.getId());
        NativeAdProxy.getInstance().dispatchNativeAd(ad, model);
    }

    public void release(AdInfo ad) {
        Logger2.log(TAG, "release " + ad.getId());
        NativeAdProxy.getInstance().removeNativeData(ad.getId());
    }
}
