package ad.feed.view;

import com.xiaomi.onetrack.util.Logger2;

import ad.base.agent.AdDataModel;
import ad.base.agent.AdInfo;

/**
 * The dispatcher's handler of interstitial ads. Their native views (NativeAdProxy) are not part of this build, so
 * it only logs each call it gets.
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
    }

    public void handleEvent(AdInfo ad, AdDataModel model) {
        Logger2.log(TAG, "open " + ad.getId());
    }

    public void release(AdInfo ad) {
        Logger2.log(TAG, "release " + ad.getId());
    }
}
