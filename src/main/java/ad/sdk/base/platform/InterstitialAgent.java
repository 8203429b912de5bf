/*
 * Maps the interstitial agent's calls onto the dispatcher's reportHandler: load and prepare both
 * go to reportAd, show and showFull both go to handleEvent with a null ad space, close goes to
 * reportLoaded, and finish goes to release.
 */
package ad.sdk.base.platform;

import ad.base.agent.AdInfo;

/** Interstitial ads, over the dispatcher's interstitial handler (ReportHandler). */
public class InterstitialAgent extends AgentBase {
    public void load(AdInfo item) {
        dispatcher().reportHandler.reportAd(item);
    }

    public void prepare(AdInfo item) {
        dispatcher().reportHandler.reportAd(item);
    }

    public void show(AdInfo item) {
        dispatcher().reportHandler.handleEvent(item, null);
    }

    public void showFull(AdInfo item) {
        dispatcher().reportHandler.handleEvent(item, null);
    }

    public void close(AdInfo item) {
        dispatcher().reportHandler.reportLoaded(item);
    }

    public void finish(AdInfo item) {
        dispatcher().reportHandler.release(item);
    }
}
