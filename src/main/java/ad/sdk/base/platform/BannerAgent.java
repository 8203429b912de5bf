package ad.sdk.base.platform;

import ad.base.agent.AdDataModel;
import ad.base.agent.AdInfo;

/** Banner ads, over the dispatcher's banner handler (PageHandler). */
public class BannerAgent extends AgentBase {
    /** A banner loads when it is shown. */
    public void loadAd(AdInfo item) {
    }

    public void show(AdInfo item, AdDataModel model) {
        dispatcher().pageHandler.loadAd(item, model);
    }

    public void close(AdInfo item) {
        dispatcher().pageHandler.removeAd(item);
    }
}
