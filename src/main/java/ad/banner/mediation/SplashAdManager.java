/*
 * Loads and shows a splash ad through the MMAdSplash SDK, then reports what happens either to the
 * AdContainer it was opened for or, when there is none, through AdContainer's static report. open
 * or openWithoutCallback stores the container and calls loadSplash. loadSplash picks an activity,
 * builds a FrameLayout holder, puts it on screen and loads the splash into it. The SDK listener
 * passes each event on to the container, and skip, dismiss and error all end in showView, which
 * closes the container and removes the holder. One shared instance keeps the current container,
 * placement and holder, so a new open overwrites the state of the last one.
 */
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
import app.bundle.security.storage.asset.Logger;
import ad.mediation.support.common.view.AdViewUtils;
import ad.mediation.base.AdCallback;
import ad.mediation.base.AdContainer;
import ad.mediation.base.AdManagerHelper;
import ad.mediation.base.AdRegistry;

public class SplashAdManager {
    public String url;
    public String logPrefix = StringDecoder.decode(new byte[]{}, 117);
    public FrameLayout label;
    public AdContainer container;
    public static SplashAdManager instance;

    public static String getUrl(SplashAdManager adInfo) {
        return adInfo.url;
    }

    public static SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    public static AdContainer getContainer(SplashAdManager adInfo) {
        return adInfo.container;
    }

    public static String getLogPrefix(SplashAdManager adInfo) {
        return adInfo.logPrefix;
    }

    /**
     * The listener calls this after a skip, a dismiss or an error, so each of those ends by
     * tearing the splash down.
     */
    public static void finish(SplashAdManager adInfo) {
        adInfo.showView();
    }

    public void open(AdContainer adInfo, AdCallback adCallback) {
        this.container = adInfo;
        this.loadSplash(adInfo.getPlacement(), adCallback);
    }

    public final void loadSplash(final String placementId, final AdCallback callback) {
        // Uses the host's activity when a callback is given; otherwise it uses the activity
        // AppHolder reports in front.
        final Activity context = callback != null ? callback.getActivity() : AppHolder.getInstance().getTopActivity();
        // With no activity the splash cannot be built, so this branch reports the failure and
        // tears down at once. It returns before url is set, so the report without a container
        // carries the placement of an earlier load, or null on the first one.
        if (context == null) {
            if (this.container != null) {
                this.container.reportError(StringDecryptor.decode(new byte[]{}, 29),
                        StringDecryptor.decode(new byte[]{}, 0), "", "");
            } else {
                AdContainer.report(StringDecryptor.decode(new byte[]{}, 118), AdContainer.Slot.impression, this.url);
            }
            showView();
            return;
        }
        this.url = placementId;
        String msg = this.logPrefix + StringDecoder.decode(new byte[]{}, 191) + this.url;
        Logger.log(StringDecoder.decode(new byte[]{}, 252), msg);
        final MMAdSplash mMAdSplash = new MMAdSplash(context, this.url);
        MMAdConfig mMAdConfig =
                new MMAdConfig();
        // The SDK is asked for a 1080 by 1920 image, deeplink support and a splash timeout of
        // 6000.
        mMAdConfig.imageHeight = 1920;
        mMAdConfig.imageWidth = 1080;
        mMAdConfig.supportDeeplink = true;
        mMAdConfig.splashAdTimeOut = 6000;
        mMAdConfig.setSplashActivity(context);
        // Each load makes a new holder and replaces the field, so showView later removes only the
        // newest holder.
        this.label = new FrameLayout(context);
        try {
            if (callback != null) {
                // With a callback the host decides where the holder goes; the default splash view
                // is not added here.
                callback.addView(this.label, StringDecoder.decode(new byte[]{}, 224));
            } else {
                // Without a callback the default splash view is built and attached to the host container directly
                View adContainer2 = SplashPage.getImagePath().createDefaultView(AppHolder.getInstance().getApplication(), false);
                if (adContainer2 != null) {
                    this.label.addView(adContainer2, new FrameLayout.LayoutParams(-1, -1));
                }
                // findContainer returns null when no activity is in front or it has no content
                // view. The addView call then throws, and the catch below takes it.
                AdManagerHelper.getInstance().findContainer(StringDecryptor.decode(new byte[]{}, 229))
                        .addView(this.label, new android.view.ViewGroup.LayoutParams(-1, -1));
            }
            mMAdConfig.setSplashContainer(this.label);
            mMAdConfig.sloganColor = Color.WHITE;
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
        String str = this.logPrefix + StringDecryptor.decode(new byte[]{}, 53);
        Logger.info(StringDecryptor.decode(new byte[]{}, 18), str);
        mMAdSplash.load(mMAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                final String ai = SplashAdManager.getLogPrefix(SplashAdManager.this) + StringDecryptor.decode(new byte[]{}, 12);
                Logger.info(StringDecryptor.decode(new byte[]{}, 13), ai);
                // onShown calls markOpened itself, and both ignore repeats, so opened and shown
                // each reach the core once per open.
                if (SplashAdManager.getContainer(SplashAdManager.this) != null) {
                    SplashAdManager.getContainer(SplashAdManager.this).markOpened();
                    SplashAdManager.getContainer(SplashAdManager.this).onShown();
                } else {
                    // Without a container, the show and the impression go out as two separate
                    // reports on this placement.
                    AdContainer.report(StringDecoder.decode(new byte[]{}, 142), AdContainer.Slot.show, SplashAdManager.getUrl(SplashAdManager.this));
                    AdContainer.report(StringDecoder.decode(new byte[]{}, 253), AdContainer.Slot.shown, SplashAdManager.getUrl(SplashAdManager.this));
                }
            }

            @Override
            public void onAdSkip() {
                final String ai = SplashAdManager.getLogPrefix(SplashAdManager.this) + StringDecryptor.decode(new byte[]{}, 212);
                Logger.info(StringDecryptor.decode(new byte[]{}, 248), ai);
                // After this close, finish runs showView, which calls close again; that second
                // call does nothing because the state is already closed.
                if (SplashAdManager.getContainer(SplashAdManager.this) != null) {
                    SplashAdManager.getContainer(SplashAdManager.this).close();
                }
                SplashAdManager.finish(SplashAdManager.this);
            }

            @Override
            public void onAdDismissed() {
                final String ai = SplashAdManager.getLogPrefix(SplashAdManager.this) + StringDecoder.decode(new byte[]{}, 249);
                Logger.info(StringDecoder.decode(new byte[]{}, 222), ai);
                if (SplashAdManager.getContainer(SplashAdManager.this) != null) {
                    SplashAdManager.getContainer(SplashAdManager.this).close();
                }
                SplashAdManager.finish(SplashAdManager.this);
            }

            @Override
            public void onAdClicked() {
                final String ai = SplashAdManager.getLogPrefix(SplashAdManager.this) + StringDecoder.decode(new byte[]{}, 179);
                Logger.info(StringDecoder.decode(new byte[]{}, 44), ai);
                if (SplashAdManager.getContainer(SplashAdManager.this) != null) {
                    SplashAdManager.getContainer(SplashAdManager.this).onClick();
                } else {
                    AdContainer.report(StringDecoder.decode(new byte[]{}, 15), AdContainer.Slot.click, SplashAdManager.getUrl(SplashAdManager.this));
                }
            }

            @Override
            public void onError(MMAdError mMAdError) {
                String error = SplashAdManager.getLogPrefix(SplashAdManager.this) + StringDecoder.decode(new byte[]{}, 11) + mMAdError.errorCode
                        + StringDecoder.decode(new byte[]{}, 29) + mMAdError.externalErrorCode
                        + StringDecoder.decode(new byte[]{}, 151) + mMAdError.errorMessage;
                Logger.info(StringDecryptor.decode(new byte[]{}, 139), error);
                if (SplashAdManager.getContainer(SplashAdManager.this) != null) {
                    AdContainer adContainer = SplashAdManager.getContainer(SplashAdManager.this);
                    final String string = String.valueOf(mMAdError.errorCode);
                    final String string2 = StringDecryptor.decode(new byte[]{}, 1) + mMAdError.externalErrorCode
                            + StringDecoder.decode(new byte[]{}, 58) + mMAdError.errorMessage;
                    // The code passed is the SDK's integer error code as text.
                    // AdManagerHelper.onFailed can parse it back to a number for the open state,
                    // for example errorCode 300001 is sent as "300001".
                    adContainer.reportError(StringDecoder.decode(new byte[]{}, 99), "", string, string2);
                } else {
                    AdContainer.report(StringDecryptor.decode(new byte[]{}, 20), AdContainer.Slot.impression, SplashAdManager.getUrl(SplashAdManager.this));
                }
                // The container first becomes failed, and showView then closes it, so its final
                // status is closed.
                SplashAdManager.finish(SplashAdManager.this);
            }
        });
    }

    public final void showView() {
        if (this.container != null) {
            // The container's view, or its native view when it has no view of its own, goes to
            // AdRegistry before the close is reported.
            AdRegistry.getInstance().register(this.container.getView());
            this.container.close();
        } else {
            AdContainer.report(StringDecryptor.decode(new byte[]{}, 132), AdContainer.Slot.fallback, this.url);
        }
        AdViewUtils.removeView(this.label);
    }

    public void openWithoutCallback(AdContainer adInfo) {
        this.container = adInfo;
        // Same as open, but the null callback makes loadSplash use the top activity and attach the
        // default splash view itself.
        loadSplash(adInfo.getPlacement(), null);
    }

    public void clear(AdContainer adInfo) {
    }

    public boolean init(String... args) {
        return true;
    }

    /** A splash is fetched when it opens: a load only tells the core it can be opened. */
    public void load(AdContainer adInfo) {
        adInfo.markLoaded();
    }

    /** Closing the splash that shows ends it. */
    public void close(AdContainer adInfo) {
        // Compares references, so a close for any container other than the one currently showing
        // is ignored.
        if (adInfo == this.container) {
            showView();
        }
    }
}
