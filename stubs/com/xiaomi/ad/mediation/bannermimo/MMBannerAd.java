package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.internal.PlaceholderAd;

/**
 * Stand-in for a loaded banner of the ad-mediation SDK (the SDK can't be had):
 * shows the placeholder in the banner container at the configured view size,
 * reports it shown, a click, and the close button as dismissed.
 */
public class MMBannerAd {

    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);

        void onAdShow();
    }

    private final MMAdConfig config;

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        ViewGroup container = config.getContainer();
        if (container == null) {
            listener.onAdRenderFail(PlaceholderAd.ERROR_CANNOT_SHOW, "no banner container");
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                config.viewWidth > 0 ? config.viewWidth : -1, config.viewHeight > 0 ? config.viewHeight : -2,
                Gravity.CENTER_HORIZONTAL);
        new PlaceholderAd() {
            @Override
            protected void onClick() {
                listener.onAdClicked();
            }

            @Override
            protected void onClose() {
                remove();
                listener.onAdDismissed();
            }
        }.show(container, params, Color.rgb(0x90, 0x60, 0x20), 0);
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }
}
