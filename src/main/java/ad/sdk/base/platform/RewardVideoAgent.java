package ad.sdk.base.platform;

import ad.base.agent.AdInfo;

/** Reward videos, over the dispatcher's reward-video handler (AppSession). */
public class RewardVideoAgent extends AgentBase {
    public void loadAd(AdInfo item) {
        dispatcher().networkHandler.loadAd(item);
    }

    public void show(AdInfo item) {
        dispatcher().networkHandler.showAd(item, null);
    }

    public void close(AdInfo item) {
        dispatcher().networkHandler.closeAd(item);
    }
}
