/*
 * Shows a full-screen ad for an id passed in the launching Intent and lets the user dismiss it
 * only after a 15-second countdown. onCreate reads the id, fetches the ad data from
 * NativeDispatchProxy, wraps it in a TemplateAdView and binds it with a callback that places the
 * ad and its bottom view into the layout. startCountdown schedules the close button to appear
 * after the delay. Clicking it closes the template view and the ad held by AdManagerHelper, then
 * finishes. Back presses are ignored, so within this class the close button is the only exit.
 */
package com.landabex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.widget.CountdownView;
import com.yx.xckp.mi.R;

import ad.mediation.base.nativead.NativeAdView;
import ads.feed.nativead.template.view.TemplateAdView;
import ad.mediation.base.AdCallback;
import ad.mediation.base.AdManagerHelper;
import ad.mediation.base.NativeDispatchProxy;
import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.MainThreadPoster;
import app.codec.StringDecoder2;
import app.codec.StringDecryptor;

public class SplashAdActivity extends Activity {
    public static final String TAG = SplashAdActivity.class.getSimpleName();
    /**
     * Holds -1 when the Intent carried no id, and in that case the activity finishes at once.
     */
    public int adId;
    public NativeAdView nativeAd;
    public TemplateAdView adView;
    public LinearLayout bottomLayout;
    public ImageView closeButton;
    public LinearLayout adContainer;
    public CountdownView timerView;

    /**
     * These static accessors let the anonymous listeners read and clear adView.
     */
    public static TemplateAdView getAdView(SplashAdActivity activity) {
        return activity.adView;
    }

    public static int getAdId(SplashAdActivity activity) {
        return activity.adId;
    }

    public static TemplateAdView setAdView(SplashAdActivity activity, TemplateAdView adView) {
        activity.adView = adView;
        return adView;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Logger.log(TAG, StringDecryptor.decode(new byte[0], 161));
        setContentView(R.layout.activity_splash_ad);
        // The default of -1 lets the check below detect a missing extra.
        this.adId = getIntent().getIntExtra(StringDecoder2.decode(new byte[0], 154), -1);
        if (this.adId == -1) {
            Logger.log(TAG, StringDecryptor.decode(new byte[0], 108));
            finish();
            return;
        }
        // The cast assumes the object stored under this id is a NativeAdView.
        this.nativeAd = (NativeAdView) NativeDispatchProxy.getInstance().getData(this.adId);
        this.adView = new TemplateAdView(this, this.nativeAd);
        // These fields must be set before bindView and startCountdown, because the callback and
        // the countdown use them.
        this.adContainer = findViewById(R.id.ad_container);
        this.bottomLayout = findViewById(R.id.bottom_container);
        this.timerView = findViewById(R.id.countdown_view);
        this.closeButton = findViewById(R.id.close_button);
        this.adView.bindView(new AdCallback() {
            @Override
            public Activity getActivity() {
                return SplashAdActivity.this;
            }

            @Override
            public void addView(View view, String extra) {
                // The view's own layout params are kept when present. Otherwise it fills its
                // parent.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                view.setLayoutParams(layoutParams);
                // Clearing both containers first means repeated calls replace earlier ad views
                // instead of stacking them.
                adContainer.removeAllViews();
                adContainer.addView(view);
                bottomLayout.removeAllViews();
                bottomLayout.addView(adView.getBottomView());
            }
        });
        startCountdown();
    }

    public final void startCountdown() {
        // After the countdown, show the close button and hide the timer
        MainThreadPoster.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeButton.setVisibility(View.VISIBLE);
                timerView.setVisibility(View.GONE);
            }
        }, 15000L);
        this.timerView.setVisibility(View.VISIBLE);
        // Posting runs this setup on the UI thread after work already queued for the view.
        this.timerView.post(new Runnable() {
            @Override
            public void run() {
                timerView.setTimeLength(15000L);
                timerView.start(15L);
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Together with setting adView to null afterwards, this check makes a second
                    // click do nothing.
                    if (getAdView(SplashAdActivity.this) != null) {
                        getAdView(SplashAdActivity.this).close();
                        // The order is template view first, then the ad returned by closeAd for
                        // this id, then finish. If any step throws, the trace is printed and the
                        // activity stays open.
                        AdManagerHelper.getInstance().closeAd(getAdId(SplashAdActivity.this)).close();
                        SplashAdActivity.setAdView(SplashAdActivity.this, null);
                        SplashAdActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The empty body replaces the default finishing, so the back key does nothing here.
     */
    @Override
    public void onBackPressed() {
    }
}
