package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for the mediation ad SDK's reward-video loader (an ad service, not rebuilt here). A load answers on the
 * main thread: an empty slot id gives onRewardVideoAdLoadError, else one reward video.
 */
public class MMAdRewardVideo {
    private final String slotId;

    public MMAdRewardVideo(Application application, String slotId) {
        this.slotId = slotId;
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slotId)) {
                    listener.onRewardVideoAdLoadError(new MMAdError(MMAdError.LOAD_NO_SLOT, "no slot id"));
                } else {
                    listener.onRewardVideoAdLoaded(new MMRewardVideoAd(config));
                }
            }
        });
    }
}
