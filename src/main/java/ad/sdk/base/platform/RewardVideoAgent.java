/*
 * Forwards each reward-video call to the dispatcher's rewardVideoHandler; show passes a null ad
 * space, and the agent keeps no state.
 */
package ad.sdk.base.platform;

import ad.base.agent.AdInfo;

/** Reward videos, over the dispatcher's reward-video handler (AppSession). */
public class RewardVideoAgent extends AgentBase {
    public void loadAd(AdInfo item) {
        dispatcher().rewardVideoHandler.loadAd(item);
    }

    public void show(AdInfo item) {
        dispatcher().rewardVideoHandler.showAd(item, null);
    }

    public void close(AdInfo item) {
        dispatcher().rewardVideoHandler.closeAd(item);
    }
}
