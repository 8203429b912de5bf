package ad.sdk.base.platform;

import ad.feed.view.TaskDispatcher;

/** A platform agent of an ad source (PayOrder): a thin layer over one handler of the ad dispatcher. */
public abstract class AgentBase {
    protected TaskDispatcher dispatcher() {
        return TaskDispatcher.getInstance();
    }

    /** Takes an ad's extra settings; the agents here keep none. */
    public void handleExtra(String extra) {
    }
}
