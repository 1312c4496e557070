package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.PlaceholderAd;

/**
 * Stand-in for a loaded template ad of the ad-mediation SDK (the SDK can't be
 * had): renders the placeholder into the template container, reports it
 * rendered and shown, a click, and the close button as dismissed.
 */
public class MMTemplateAd {

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdLoaded();

        void onError(MMAdError error);

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFailed();
    }

    private final MMAdConfig config;
    private PlaceholderAd placeholder;

    MMTemplateAd(MMAdConfig config) {
        this.config = config;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        ViewGroup container = config.getContainer();
        if (container == null || placeholder != null) {
            listener.onAdRenderFailed();
            return;
        }
        placeholder = new PlaceholderAd() {
            @Override
            protected void onClick() {
                listener.onAdClicked();
            }

            @Override
            protected void onClose() {
                remove();
                listener.onAdDismissed();
            }
        };
        placeholder.show(container, new FrameLayout.LayoutParams(-1, -2), Color.rgb(0x20, 0x60, 0x70), 0);
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
                listener.onAdShow();
            }
        });
    }

    public void destroy() {
        if (placeholder != null) {
            placeholder.remove();
        }
    }
}
