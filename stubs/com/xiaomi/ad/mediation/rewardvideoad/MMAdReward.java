package com.xiaomi.ad.mediation.rewardvideoad;

/** Stand-in for the mediation ad SDK's reward of a reward video (an ad service, not rebuilt here). */
public class MMAdReward {
    public final String name;
    public final int count;

    public MMAdReward(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
