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
import app.bundle.security.storage.asset.Logger2;
import app.bundle.security.storage.asset.MainThreadPoster;
import app.codec.StringDecoder2;
import app.codec.StringDecryptor;

public class SplashAdActivity extends Activity {
    public static final String tag = SplashAdActivity.class.getSimpleName();
    public int adId;
    public NativeAdView adHandler;
    public TemplateAdView adHelper;
    public LinearLayout bottomLayout;
    public ImageView closeButton;
    public LinearLayout adContainer;
    public CountdownView timerView;

    public static TemplateAdView getAdDisplay(SplashAdActivity activity) {
        return activity.adHelper;
    }

    public static ImageView getCloseButton(SplashAdActivity activity) {
        return activity.closeButton;
    }

    public static CountdownView getTimerView(SplashAdActivity activity) {
        return activity.timerView;
    }

    public static LinearLayout getBottomLayout(SplashAdActivity activity) {
        return activity.bottomLayout;
    }

    public static int getAdId(SplashAdActivity activity) {
        return activity.adId;
    }

    public static LinearLayout getAdContainer(SplashAdActivity activity) {
        return activity.adContainer;
    }

    public static TemplateAdView setAdDisplay(SplashAdActivity activity, TemplateAdView adDisplay) {
        activity.adHelper = adDisplay;
        return adDisplay;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Logger2.log(tag, StringDecryptor.decode(new byte[0], 161));
        setContentView(R.layout.activity_splash_ad);
        this.adId = getIntent().getIntExtra(StringDecoder2.decode(new byte[0], 154), -1);
        if (this.adId == -1) {
            Logger2.log(tag, StringDecryptor.decode(new byte[0], 108));
            finish();
            return;
        }
        this.adHandler = (NativeAdView) NativeDispatchProxy.getInstance().getData(this.adId);
        this.adHelper = new TemplateAdView(this, this.adHandler);
        this.adContainer = (LinearLayout) findViewById(R.id.ad_container);
        this.bottomLayout = (LinearLayout) findViewById(R.id.bottom_container);
        this.timerView = (CountdownView) findViewById(R.id.countdown_view);
        this.closeButton = (ImageView) findViewById(R.id.close_button);
        this.adHelper.bindView(new AdCallback() {
            @Override
            public Activity getActivity() {
                return SplashAdActivity.this;
            }

            @Override
            public void addView(View view, String extra) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new FrameLayout.LayoutParams(-1, -1);
                }
                view.setLayoutParams(layoutParams);
                SplashAdActivity.getAdContainer(SplashAdActivity.this).removeAllViews();
                SplashAdActivity.getAdContainer(SplashAdActivity.this).addView(view);
                SplashAdActivity.getBottomLayout(SplashAdActivity.this).removeAllViews();
                SplashAdActivity.getBottomLayout(SplashAdActivity.this).addView(SplashAdActivity.getAdDisplay(SplashAdActivity.this).getBottomView());
            }
        });
        startCountdown();
    }

    public final void startCountdown() {
        // After the countdown, show the close button and hide the timer
        MainThreadPoster.postDelayed2(new Runnable() {
            @Override
            public void run() {
                getCloseButton(SplashAdActivity.this).setVisibility(0);
                getTimerView(SplashAdActivity.this).setVisibility(8);
            }
        }, 15000L);
        this.timerView.setVisibility(0);
        this.timerView.post(new Runnable() {
            @Override
            public void run() {
                getTimerView(SplashAdActivity.this).setTimeLength(15000L);
                getTimerView(SplashAdActivity.this).start(15L);
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (getAdDisplay(SplashAdActivity.this) != null) {
                        getAdDisplay(SplashAdActivity.this).close();
                        AdManagerHelper.getInstance().closeAd(getAdId(SplashAdActivity.this)).close();
                        SplashAdActivity.setAdDisplay(SplashAdActivity.this, null);
                        SplashAdActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
    }
}
