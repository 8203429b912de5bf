/*
 * Routes splash calls: load and show go to the dispatcher's privacyBridge, start passes the ad's
 * ids to the dispatcher's showSplash, and close finishes the AdItem singleton.
 */
package ad.sdk.base.platform;

import ad.base.agent.AdDataModel;
import ad.base.agent.AdInfo;
import ad.feed.view.AdItem;

/** Splash ads, over the dispatcher's splash handlers. */
public class SplashAgent extends AgentBase {
    /**
     * Set from outside; nothing in this class reads it.
     */
    public InitAgent initAgent;

    public void load(AdInfo item) {
        dispatcher().privacyBridge.startRequest(item);
    }

    public void start(String adId, String configId, String slotId, String cid) {
        dispatcher().showSplash(adId, configId, slotId, cid);
    }

    public void show(AdInfo item, AdDataModel model) {
        dispatcher().privacyBridge.showConsent(item, model);
    }

    public void close() {
        AdItem.finish(AdItem.getInstance());
    }
}
