package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.PlaceholderAd;

import java.util.Collections;
import java.util.List;

/** Stand-in for the ad-mediation SDK's template ad loader (the SDK can't be had): loads one placeholder. */
public class MMAdTemplate {

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }

    private final String adUnitId;

    public MMAdTemplate(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Nothing to set up in the stand-in. */
    public void onCreate() {
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = PlaceholderAd.checkAdUnit(adUnitId);
                if (error != null) {
                    listener.onTemplateAdLoadError(error);
                } else {
                    listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config)));
                }
            }
        });
    }
}
