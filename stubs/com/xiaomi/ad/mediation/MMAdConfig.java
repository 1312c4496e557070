package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad-mediation SDK's ad request settings (the SDK can't be had):
 * keeps what the caller sets; the stand-in ads read the container they are
 * shown in from it.
 */
public class MMAdConfig {

    /** Orientation of a video ad. */
    public enum Orientation {
        ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL
    }

    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int adCount = 1;
    public boolean supportDeeplink;
    public int splashAdTimeOut;
    public int sloganColor;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public Orientation videoOrientation = Orientation.ORIENTATION_VERTICAL;

    private ViewGroup container;

    public void setSplashActivity(Activity activity) {
        // the stand-in shows its ads over the activity given to show them
    }

    public void setSplashContainer(ViewGroup container) {
        this.container = container;
    }

    public void setRewardVideoActivity(Activity activity) {
        // the stand-in shows its ads over the activity given to show them
    }

    public void setInsertActivity(Activity activity) {
        // the stand-in shows its ads over the activity given to show them
    }

    public void setBannerActivity(Activity activity) {
        // the stand-in shows its ads over the activity given to show them
    }

    public void setBannerContainer(ViewGroup container) {
        this.container = container;
    }

    public void setFeedActivity(Activity activity) {
        // the stand-in shows its ads over the activity given to show them
    }

    public void setTemplateContainer(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }
}
