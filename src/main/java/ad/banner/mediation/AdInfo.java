package ad.banner.mediation;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.report.AppHolder;
import app.settings.remote.SplashPage;
import app.bundle.security.storage.asset.Logger2;
import ad.mediation.support.common.view.AdViewUtils;
import ad.mediation.base.AdCallback;
import ad.mediation.base.AdContainer;
import ad.mediation.base.AdManagerHelper;
import ad.mediation.base.AdRegistry;

public class AdInfo {
    public String url;
    public String identifier = StringDecoder.decode(new byte[]{}, 117);
    public FrameLayout label;
    public AdContainer size;
    public static AdInfo title;

    public static String getUrl(AdInfo adInfo) {
        return adInfo.url;
    }

    public static AdInfo getInstance() {
        if (title == null) {
            title = new AdInfo();
        }
        return title;
    }

    public static AdContainer getContainer(AdInfo adInfo) {
        return adInfo.size;
    }

    public static String getIdentifier(AdInfo adInfo) {
        return adInfo.identifier;
    }

    public static void finish(AdInfo adInfo) {
        adInfo.showView();
    }

    public void load(AdContainer adInfo, AdCallback adCallback) {
        this.size = adInfo;
        this.loadSplash(adInfo.getPlacement(), adCallback);
    }

    public final void loadSplash(final String placementId, final AdCallback callback) {
        final Activity context = callback != null ? callback.getActivity() : AppHolder.getInstance().getTopActivity();
        if (context == null) {
            if (this.size != null) {
                this.size.reportError(StringDecryptor.decode(new byte[]{}, 29),
                        StringDecryptor.decode(new byte[]{}, 0), "", "");
            } else {
                AdContainer.report(StringDecryptor.decode(new byte[]{}, 118), AdContainer.Slot.impression, this.url);
            }
            showView();
            return;
        }
        this.url = placementId;
        String msg = this.identifier + StringDecoder.decode(new byte[]{}, 191) + this.url;
        Logger2.log(StringDecoder.decode(new byte[]{}, 252), msg);
        final MMAdSplash mMAdSplash = new MMAdSplash(context, this.url);
        MMAdConfig mMAdConfig =
                new MMAdConfig();
        mMAdConfig.imageHeight = 1920;
        mMAdConfig.imageWidth = 1080;
        mMAdConfig.supportDeeplink = true;
        mMAdConfig.splashAdTimeOut = 6000;
        mMAdConfig.setSplashActivity(context);
        this.label = new FrameLayout(context);
        try {
            if (callback != null) {
                callback.addView(this.label, StringDecoder.decode(new byte[]{}, 224));
            } else {
                // Without a callback the default splash view is built and attached to the host container directly
                View adContainer2 = SplashPage.getImagePath().createDefaultView(AppHolder.getInstance().getApplication(), false);
                if (adContainer2 != null) {
                    this.label.addView(adContainer2, new FrameLayout.LayoutParams(-1, -1));
                }
                AdManagerHelper.getInstance().findContainer(StringDecryptor.decode(new byte[]{}, 229))
                        .addView(this.label, new android.view.ViewGroup.LayoutParams(-1, -1));
            }
            mMAdConfig.setSplashContainer(this.label);
            mMAdConfig.sloganColor = Color.WHITE;
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
        String str = this.identifier + StringDecryptor.decode(new byte[]{}, 53);
        Logger2.info(StringDecryptor.decode(new byte[]{}, 18), str);
        mMAdSplash.load(mMAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                final String ai = AdInfo.getIdentifier(AdInfo.this) + StringDecryptor.decode(new byte[]{}, 12);
                Logger2.info(StringDecryptor.decode(new byte[]{}, 13), ai);
                if (AdInfo.getContainer(AdInfo.this) != null) {
                    AdInfo.getContainer(AdInfo.this).markShown();
                    AdInfo.getContainer(AdInfo.this).startTimer();
                } else {
                    AdContainer.report(StringDecoder.decode(new byte[]{}, 142), AdContainer.Slot.show, AdInfo.getUrl(AdInfo.this));
                    AdContainer.report(StringDecoder.decode(new byte[]{}, 253), AdContainer.Slot.shown, AdInfo.getUrl(AdInfo.this));
                }
            }

            @Override
            public void onAdSkip() {
                final String ai = AdInfo.getIdentifier(AdInfo.this) + StringDecryptor.decode(new byte[]{}, 212);
                Logger2.info(StringDecryptor.decode(new byte[]{}, 248), ai);
                if (AdInfo.getContainer(AdInfo.this) != null) {
                    AdInfo.getContainer(AdInfo.this).markDismissed();
                }
                AdInfo.finish(AdInfo.this);
            }

            @Override
            public void onAdDismissed() {
                final String ai = AdInfo.getIdentifier(AdInfo.this) + StringDecoder.decode(new byte[]{}, 249);
                Logger2.info(StringDecoder.decode(new byte[]{}, 222), ai);
                if (AdInfo.getContainer(AdInfo.this) != null) {
                    AdInfo.getContainer(AdInfo.this).markDismissed();
                }
                AdInfo.finish(AdInfo.this);
            }

            @Override
            public void onAdClicked() {
                final String ai = AdInfo.getIdentifier(AdInfo.this) + StringDecoder.decode(new byte[]{}, 179);
                Logger2.info(StringDecoder.decode(new byte[]{}, 44), ai);
                if (AdInfo.getContainer(AdInfo.this) != null) {
                    AdInfo.getContainer(AdInfo.this).markClicked();
                } else {
                    AdContainer.report(StringDecoder.decode(new byte[]{}, 15), AdContainer.Slot.click, AdInfo.getUrl(AdInfo.this));
                }
            }

            @Override
            public void onError(MMAdError mMAdError) {
                String error = AdInfo.getIdentifier(AdInfo.this) + StringDecoder.decode(new byte[]{}, 11) + mMAdError.errorCode
                        + StringDecoder.decode(new byte[]{}, 29) + mMAdError.externalErrorCode
                        + StringDecoder.decode(new byte[]{}, 151) + mMAdError.errorMessage;
                Logger2.info(StringDecryptor.decode(new byte[]{}, 139), error);
                if (AdInfo.getContainer(AdInfo.this) != null) {
                    AdContainer adContainer = AdInfo.getContainer(AdInfo.this);
                    final String string = String.valueOf(mMAdError.errorCode);
                    final String string2 = StringDecryptor.decode(new byte[]{}, 1) + mMAdError.externalErrorCode
                            + StringDecoder.decode(new byte[]{}, 58) + mMAdError.errorMessage;
                    adContainer.reportError(StringDecoder.decode(new byte[]{}, 99), "", string, string2);
                } else {
                    AdContainer.report(StringDecryptor.decode(new byte[]{}, 20), AdContainer.Slot.impression, AdInfo.getUrl(AdInfo.this));
                }
                AdInfo.finish(AdInfo.this);
            }
        });
    }

    public final void showView() {
        if (this.size != null) {
            AdRegistry.getInstance().register(this.size.getView());
            this.size.show();
        } else {
            AdContainer.report(StringDecryptor.decode(new byte[]{}, 132), AdContainer.Slot.fallback, this.url);
        }
        AdViewUtils.removeView(this.label);
    }

    public void loadNoCallback(AdContainer adInfo) {
        this.size = adInfo;
        loadSplash(adInfo.getPlacement(), null);
    }

    public void release(AdContainer adInfo) {
    }

    public boolean init(String... args) {
        return true;
    }

    /** A splash is fetched when it opens: a load only tells the core it can be opened. */
    public void start(AdContainer adInfo) {
        adInfo.onLoaded();
    }

    /** Closing the splash that shows ends it. */
    public void reset(AdContainer adInfo) {
        if (adInfo == this.size) {
            showView();
        }
    }
}
