package ad.feed.view;

import com.xiaomi.onetrack.util.Logger2;

import ad.base.agent.AdDataModel;
import ad.base.agent.AdInfo;

/**
 * The dispatcher's handler of template ads. Their native views (NativeAdProxy) are not part of this build, so it
 * only logs each call it gets.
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
    }

    public void onEvent(AdInfo ad, AdDataModel model) {
        Logger2.log(TAG, "open " + ad.getId());
    }

    public void release(AdInfo ad) {
        Logger2.log(TAG, "release " + ad.getId());
    }
}
