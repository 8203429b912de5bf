package ad.feed.view;

import ad.base.agent.AdDataModel;
import ad.base.agent.AdInfo;

/**
 * The dispatcher's handler of interstitial ads: shown as native views the same way as template ads, under the names
 * the dispatcher calls it by.
 */
public class ReportHandler extends TemplateAdManager {

    public void reportAd(AdInfo ad) {
        load(ad);
    }

    public void reportLoaded(AdInfo ad) {
        onLoaded(ad);
    }

    public void handleEvent(AdInfo ad, AdDataModel model) {
        onEvent(ad, model);
    }
}
