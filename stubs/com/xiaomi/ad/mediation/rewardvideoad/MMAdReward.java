package com.xiaomi.ad.mediation.rewardvideoad;

/** Stand-in for the reward of a reward video of the ad-mediation SDK (the SDK can't be had). */
public class MMAdReward {

    public final String rewardName;
    public final int rewardCount;

    public MMAdReward(String rewardName, int rewardCount) {
        this.rewardName = rewardName;
        this.rewardCount = rewardCount;
    }
}
