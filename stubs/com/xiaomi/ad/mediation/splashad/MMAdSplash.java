package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.PlaceholderAd;

/**
 * Stand-in for the ad-mediation SDK's splash ad (the SDK can't be had): puts the
 * placeholder into the splash container, reports it shown, a click, the close
 * button as a skip, and its end after the play time as dismissed.
 */
public class MMAdSplash {

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdSkip();

        void onAdDismissed();

        void onAdClicked();

        void onError(MMAdError error);
    }

    private final String adUnitId;

    public MMAdSplash(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = PlaceholderAd.checkAdUnit(adUnitId);
                ViewGroup container = config.getContainer();
                if (error == null && container == null) {
                    error = new MMAdError(PlaceholderAd.ERROR_CANNOT_SHOW, "no splash container");
                }
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                new PlaceholderAd() {
                    @Override
                    protected void onClick() {
                        listener.onAdClicked();
                    }

                    @Override
                    protected void onClose() {
                        remove();
                        listener.onAdSkip();
                    }

                    @Override
                    protected void onPlayed() {
                        remove();
                        listener.onAdDismissed();
                    }
                }.show(container, new FrameLayout.LayoutParams(-1, -1), Color.rgb(0x30, 0x60, 0x90),
                        PlaceholderAd.PLAY_MILLIS);
                listener.onAdShow();
            }
        });
    }
}
