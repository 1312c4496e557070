package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.internal.PlaceholderAd;

/**
 * Stand-in for a loaded full-screen interstitial of the ad-mediation SDK (the SDK
 * can't be had): shows the placeholder over the activity, reports it shown, a
 * click, the end of its play time as video complete, and the close button as a
 * skip (if unfinished) and close.
 */
public class MMFullScreenInterstitialAd {

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);
    }

    private FullScreenInterstitialAdInteractionListener listener;
    private PlaceholderAd placeholder;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ViewGroup content = activity == null || activity.isFinishing() ? null
                : (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null || placeholder != null) {
            listener.onAdRenderFail(this, PlaceholderAd.ERROR_CANNOT_SHOW, "cannot show");
            return;
        }
        placeholder = new PlaceholderAd() {
            @Override
            protected void onClick() {
                listener.onAdClicked(MMFullScreenInterstitialAd.this);
            }

            @Override
            protected void onPlayed() {
                listener.onAdVideoComplete(MMFullScreenInterstitialAd.this);
            }

            @Override
            protected void onClose() {
                if (!isPlayed()) {
                    listener.onAdVideoSkipped(MMFullScreenInterstitialAd.this);
                }
                remove();
                listener.onAdClosed(MMFullScreenInterstitialAd.this);
            }
        };
        placeholder.show(content, new FrameLayout.LayoutParams(-1, -1), Color.rgb(0x70, 0x40, 0x80),
                PlaceholderAd.PLAY_MILLIS);
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShown(MMFullScreenInterstitialAd.this);
            }
        });
    }

    public void onDestroy() {
        if (placeholder != null) {
            placeholder.remove();
        }
    }
}
