package ad.sdk.base.platform;

import ad.base.agent.AdInfo;

/** Message (feed) ads, over the dispatcher's feed handler (AdItem), as the dispatcher routes them. */
public class MsgAgent extends AgentBase {
    public void load(AdInfo item) {
        dispatcher().splashHandler.attach(item);
    }

    public void loadAd(AdInfo item) {
        load(item);
    }

    public void prepare(AdInfo item) {
        load(item);
    }

    public void show(AdInfo item) {
        load(item);
    }

    public void cancel(AdInfo item) {
        dispatcher().splashHandler.onRelease(item);
    }
}
