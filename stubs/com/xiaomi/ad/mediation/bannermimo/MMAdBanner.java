package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.PlaceholderAd;

import java.util.Collections;
import java.util.List;

/** Stand-in for the ad-mediation SDK's banner loader (the SDK can't be had): loads one placeholder banner. */
public class MMAdBanner {

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }

    private final String adUnitId;

    public MMAdBanner(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Nothing to set up in the stand-in. */
    public void onCreate() {
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = PlaceholderAd.checkAdUnit(adUnitId);
                if (error != null) {
                    listener.onBannerAdLoadError(error);
                } else {
                    listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config)));
                }
            }
        });
    }
}
