package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.PlaceholderAd;

/**
 * Stand-in for a loaded reward video of the ad-mediation SDK (the SDK can't be
 * had): shows the placeholder over the activity; when its play time is over the
 * video is complete and, if the ad server verifies it (it does unless a test
 * says otherwise), the reward is given; the close button skips an unfinished
 * video and closes the ad.
 */
public class MMRewardVideoAd {

    public interface RewardVideoAdInteractionListener {
        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);
    }

    private static boolean rewardVerified = true;

    private final MMAdConfig config;
    private RewardVideoAdInteractionListener listener;
    private PlaceholderAd placeholder;

    MMRewardVideoAd(MMAdConfig config) {
        this.config = config;
    }

    /** For tests: whether the ad server verifies the reward of a fully played video. */
    public static void setRewardVerified(boolean verified) {
        rewardVerified = verified;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final ViewGroup content = activity == null || activity.isFinishing() ? null
                : (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null || placeholder != null) {
            listener.onAdError(this, new MMAdError(PlaceholderAd.ERROR_CANNOT_SHOW, "cannot show"));
            return;
        }
        placeholder = new PlaceholderAd() {
            @Override
            protected void onClick() {
                listener.onAdClicked(MMRewardVideoAd.this);
            }

            @Override
            protected void onPlayed() {
                listener.onAdVideoComplete(MMRewardVideoAd.this);
                if (rewardVerified) {
                    listener.onAdReward(MMRewardVideoAd.this, new MMAdReward(config.rewardName, config.rewardCount));
                }
            }

            @Override
            protected void onClose() {
                if (!isPlayed()) {
                    listener.onAdVideoSkipped(MMRewardVideoAd.this);
                }
                remove();
                listener.onAdClosed(MMRewardVideoAd.this);
            }
        };
        placeholder.show(content, new FrameLayout.LayoutParams(-1, -1), Color.rgb(0x20, 0x70, 0x40),
                PlaceholderAd.PLAY_MILLIS);
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShown(MMRewardVideoAd.this);
            }
        });
    }

    public void destroy() {
        if (placeholder != null) {
            placeholder.remove();
        }
    }
}
