/*
 * Loads, shows and releases reward video ads from the Xiaomi mediation SDK for AdInfo records,
 * logging each step with the tag prefix. loadAd builds an MMAdConfig sized to the display
 * orientation, requests an ad for the AdInfo's slot, and on success stores it in adMap under the
 * AdInfo id. showAd looks that ad up and attaches a listener that forwards shown, click and error
 * events to the AdInfo. It then displays the ad on the current activity. When the ad closes,
 * closeAd reports the outcome from isOpen and drops the map entry, while destroyAd releases the
 * native ad. A load must finish for an id before showAd can display it, and isOpen is a single
 * flag that every show in this instance shares.
 */
package ad.feed.view;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ad.core.feed.feed.ad.DisplayConfig;
import app.lifecycle.hook.ContextProvider;
import com.xiaomi.onetrack.util.Logger2;
import ad.base.agent.AdDataModel;
import ad.base.agent.AdInfo;
import ad.report.stats.AdStatsReporter;

public class AppSession {

    /**
     * Prefix put before every message this class logs.
     */
    public String tag = Base64DecryptUtils.decrypt(new byte[]{}, 1);

    // Loaded reward video ads keyed by the id of their AdInfo
    public HashMap<Integer, MMRewardVideoAd> adMap =
            new HashMap();
    /**
     * Set to false when showAd attaches its listener and to true on video completion or reward.
     * closeAd reads it to choose between markShown and reportError, but does not reset it itself.
     */
    public boolean isOpen;

    /**
     * Runs from the listener's onAdClosed. A null AdInfo returns before anything is reported.
     * Otherwise the outcome is reported from isOpen, the AdInfo state is cleared, and the map
     * entry for its id is dropped.
     */
    public void closeAd(final AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        if (isOpen) {
            adInfo.markShown();
        } else {
            adInfo.reportError(HexDecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 177), "", "");
        }
        String prefix = tag;
        StringBuilder sb = new StringBuilder();
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 203));
        sb.append(isOpen);
        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 21), prefix + sb.toString());
        adInfo.clearState();
        // Removes entries through the iterator, which avoids a ConcurrentModificationException
        // while looping. HashMap keys are unique, so at most one entry matches. That includes an
        // entry that destroyAd left holding null.
        if (adMap != null && adMap.size() > 0) {
            Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator =
                    adMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, MMRewardVideoAd> next = iterator.next();
                int key = next.getKey();
                if (key == adInfo.getId()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Sets the entry to null before destroying the ad rather than removing it. The key stays until
     * closeAd removes it, and a later showAd for this id takes the no-ad error path. Any exception
     * is swallowed, including one from a null adInfo or from destroy().
     */
    public void destroyAd(final AdInfo adInfo) {
        try {
            int predictNumber = adInfo.getId();
            MMRewardVideoAd ad = adMap.get(predictNumber);
            if (ad != null) {
                adMap.put(predictNumber, null);
                ad.destroy();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Has three outcomes. With no current activity, it logs and reports an error. With no stored
     * ad for the id, it logs and reports a different error. Otherwise it attaches the listener and
     * shows the ad. The map lookup happens before the activity check, so a null adInfo throws
     * here.
     */
    public void showAd(final AdInfo adInfo, AdDataModel param) {
        MMRewardVideoAd destroy_ad = adMap.get(adInfo.getId());
        final Activity activity = ContextProvider.getInstance().getCurrentActivity();
        if (activity == null) {
            String prefix = tag;
            StringBuilder sb = new StringBuilder();
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 66));
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 79), prefix + sb.toString());
            adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 17), HexDecryptUtils.decrypt(new byte[]{}, 54), "", "");
            return;
        }
        if (destroy_ad != null) {
            // Cleared before showing, so a completion or reward from an earlier ad cannot make
            // this one count as finished.
            this.isOpen = false;
            destroy_ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override // com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd.RewardVideoAdInteractionListener
                public void onAdShown(MMRewardVideoAd shownAd) {
                    String prefix = AppSession.this.tag;
                    StringBuilder sb = new StringBuilder();
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 175));
                    Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 226), prefix + sb.toString());
                    // Forwards the impression to the AdInfo, then schedules a stats report and
                    // hands the AdInfo to the stats collector.
                    adInfo.onShown();
                    AdStatsReporter.scheduleReport();
                    AdStatsReporter.collectAdInfo(adInfo);
                }

                @Override // com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd.RewardVideoAdInteractionListener
                public void onAdError(MMRewardVideoAd failedAd, MMAdError error) {
                    String prefix = AppSession.this.tag;
                    StringBuilder sb = new StringBuilder();
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 83));
                    sb.append(error.errorCode);
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 76));
                    sb.append(error.externalErrorCode);
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 40));
                    sb.append(error.errorMessage);
                    Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 213), prefix + sb.toString());
                    StringBuilder detail = new StringBuilder();
                    detail.append(HexDecryptUtils.decrypt(new byte[]{}, 137));
                    detail.append(error.externalErrorCode);
                    detail.append(Base64DecryptUtils.decrypt(new byte[]{}, 254));
                    detail.append(error.errorMessage);
                    adInfo.reportError(HexDecryptUtils.decrypt(new byte[]{}, 177), "", String.valueOf(error.errorCode), detail.toString());
                }

                @Override // com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd.RewardVideoAdInteractionListener
                public void onAdClicked(MMRewardVideoAd clickedAd) {
                    String prefix = AppSession.this.tag;
                    StringBuilder sb = new StringBuilder();
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 13));
                    Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 215), prefix + sb.toString());
                    adInfo.onClicked();
                }

                @Override // com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd.RewardVideoAdInteractionListener
                public void onAdVideoComplete(MMRewardVideoAd completedAd) {
                    String prefix = AppSession.this.tag;
                    StringBuilder sb = new StringBuilder();
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 236));
                    Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 178), prefix + sb.toString());
                    // Completion and reward both mark the show as successful. A skip only logs, so
                    // an ad closed after a skip with no reward is reported as an error by closeAd.
                    AppSession.this.isOpen = true;
                }

                @Override // com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd.RewardVideoAdInteractionListener
                public void onAdClosed(MMRewardVideoAd closedAd) {
                    String prefix = AppSession.this.tag;
                    StringBuilder sb = new StringBuilder();
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 180));
                    Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 28), prefix + sb.toString());
                    // closeAd reads isOpen at this moment, after any completion or reward
                    // callbacks have already set it.
                    AppSession.this.closeAd(adInfo);
                }

                @Override // com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd.RewardVideoAdInteractionListener
                public void onAdVideoSkipped(MMRewardVideoAd skippedAd) {
                    String prefix = AppSession.this.tag;
                    StringBuilder sb = new StringBuilder();
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 251));
                    Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 223), prefix + sb.toString());
                }

                @Override // com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd.RewardVideoAdInteractionListener
                public void onAdReward(MMRewardVideoAd rewardedAd, MMAdReward reward) {
                    String prefix = AppSession.this.tag;
                    StringBuilder sb = new StringBuilder();
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 55));
                    Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 60), prefix + sb.toString());
                    AppSession.this.isOpen = true;
                }
            });
            // Returns once the show is started; the results arrive later through the listener
            // above.
            destroy_ad.showAd(activity);
            return;
        }
        // Reached when no ad was ever stored for this id, or destroyAd replaced it with null.
        String prefix = tag;
        StringBuilder sb = new StringBuilder();
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 166));
        Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 193), prefix + sb.toString());
        adInfo.reportError(HexDecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 129), "", "");
    }

    /**
     * Uses the foreground activity, while showAd uses the current one. The SDK object is built
     * from the activity's Application and the AdInfo slot id. Results come back only through the
     * listener, and a missing activity ends in reportError.
     */
    public void loadAd(final AdInfo adInfo) {
        Activity activity = ContextProvider.getInstance().getForegroundActivity();
        if (activity == null) {
            String prefix = tag;
            StringBuilder sb = new StringBuilder();
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 66));
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 191), prefix + sb.toString());
            adInfo.reportError(HexDecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 55), "", "");
            return;
        }
        MMAdRewardVideo rewardVideo = new MMAdRewardVideo(activity.getApplication(), adInfo.getSlotId());
        String prefix = tag;
        StringBuilder sb = new StringBuilder();
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 54));
        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 88), prefix + sb.toString());
        MMAdConfig adConfig = new MMAdConfig();
        // These portrait sizes are overwritten in both branches below, so the orientation alone
        // decides the final values. For example, orientation 0 gives image and view 1920 wide by
        // 1080 high. Any other value gives 1080 wide by 1920 high. The reward count of 5 is kept
        // either way.
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = HexDecryptUtils.decrypt(new byte[]{}, 223);
        adConfig.userId = Base64DecryptUtils.decrypt(new byte[]{}, 79);
        // Orientation 0 selects a landscape layout
        if (DisplayConfig.getInstance().getOrientation() == 0) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageWidth = 1920;
            adConfig.imageHeight = 1080;
            adConfig.viewHeight = 1080;
            adConfig.viewWidth = 1920;
        } else {

            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewHeight = 1920;
            adConfig.viewWidth = 1080;
        }

        // The activity is passed to the config here in addition to the Application used to build
        // the SDK object.
        adConfig.setRewardVideoActivity(activity);
        rewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                String prefix = tag;
                StringBuilder sb = new StringBuilder();
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 153));
                sb.append(error.errorCode);
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 253));
                sb.append(error.externalErrorCode);
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 187));
                sb.append(error.errorMessage);
                Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 188), prefix + sb.toString());
                StringBuilder detail = new StringBuilder();
                detail.append(HexDecryptUtils.decrypt(new byte[]{}, 36));
                detail.append(error.externalErrorCode);
                detail.append(HexDecryptUtils.decrypt(new byte[]{}, 251));
                detail.append(error.errorMessage);
                adInfo.reportLoadError(Base64DecryptUtils.decrypt(new byte[]{}, 59), "", String.valueOf(error.errorCode), detail.toString());
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd loadedAd) {
                String prefix = tag;
                StringBuilder sb = new StringBuilder();
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 122));
                Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 67), prefix + sb.toString());
                // A second successful load for the same id replaces the earlier map entry. The
                // AdInfo is marked loaded before its listeners are notified.
                adMap.put(adInfo.getId(), loadedAd);
                adInfo.markLoaded();
                adInfo.notifyLoaded();
            }
        });
    }

    /**
     * Returns true for any arguments, including none or a null array.
     */
    public boolean isValid(String... strArr) {
        return true;
    }

}
