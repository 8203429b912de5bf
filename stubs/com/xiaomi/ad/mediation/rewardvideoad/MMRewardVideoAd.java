package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdPlaceholder;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import ad.sdk.common.util.view.ViewRemover;

/**
 * Stand-in for the mediation ad SDK's reward video (an ad service, not rebuilt here). showAd lays the placeholder
 * ad over the Activity (onAdShown); the "video" runs VIDEO_MILLIS, then onAdVideoComplete and onAdReward; a click
 * gives onAdClicked; its Close button removes it (onAdClosed), before the end without a reward.
 */
public class MMRewardVideoAd {
    public static final long VIDEO_MILLIS = 5000;
    private final MMAdConfig config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardVideoAdInteractionListener listener;
    private View ad;

    MMRewardVideoAd(MMAdConfig config) {
        this.config = config;
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (activity == null) {
            listener.onAdError(this, new MMAdError(MMAdError.SHOW_NO_CONTAINER, "no activity"));
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        ad = AdPlaceholder.create(activity, Color.rgb(120, 40, 160), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(MMRewardVideoAd.this);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacksAndMessages(null);
                listener.onAdClosed(MMRewardVideoAd.this);
            }
        });
        content.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShown(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdVideoComplete(MMRewardVideoAd.this);
                listener.onAdReward(MMRewardVideoAd.this, new MMAdReward(config.rewardName, config.rewardCount));
            }
        }, VIDEO_MILLIS);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        ViewRemover.removeView(ad);
    }
}
