/*
 * Loads and shows full-screen interstitial ads through the mediation SDK for an AdContainer.
 * loadAd builds a config sized to the splash orientation and, on success, stores the SDK ad in the
 * shared ads map under the container's id. showInterstitial looks up that entry, so it finds an ad
 * only after a load callback has succeeded. It attaches a listener that forwards shown, click and
 * close events to the container, then shows the ad on the main thread. Closing, render failure and
 * destroyAd remove the entry and destroy the SDK ad.
 */
package ad.banner.mediation;

import android.app.Activity;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.MainThreadPoster;
import app.settings.remote.SplashPage;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.report.AppHolder;
import ad.mediation.base.AdCallback;
import ad.mediation.base.AdContainer;
import ad.mediation.base.AdRegistry;

public class FullScreenInterstitialManager {

    /**
     * SDK ads keyed by AdContainer id; entries are added only in the load callback and read or
     * removed by the show, dismiss and destroy paths.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();

    /**
     * Loading needs a foreground activity; the config's insert activity is taken from the current
     * top activity, not from a caller.
     */
    public void loadAd(AdContainer adContainer) {
        Logger.log(StringDecoder.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 217) + adContainer.getId());
        Activity activity = AppHolder.getInstance().getTopActivity();
        // With no top activity the container gets an error report and no SDK object is created.
        if (activity == null) {
            Logger.error(StringDecryptor.decrypt(new byte[]{}, 14), StringDecryptor.decrypt(new byte[]{}, 118));
            adContainer.reportError(StringDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 233), "", "");
            return;
        }
        final MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.setInsertActivity(activity);
        // Any orientation value other than 0 counts as vertical, so 0 gives a 1920x1080 landscape
        // config and 1 gives a 1080x1920 portrait one.
        boolean isVertical = SplashPage.getImagePath().getOrientation() != 0;

        if (!isVertical) {
            //横屏
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            // Image and view sizes are set to the same pair in each branch, with width and height
            // swapped between the two orientations.
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }

        // The container's placement string is passed to the SDK constructor as the ad's scene.
        String scene = adContainer.getPlacement();

        MMAdFullScreenInterstitial fullScreenInterstitial = new MMAdFullScreenInterstitial(AppHolder.getInstance().getApplication(), scene);
        // onCreate runs before load on the freshly built SDK object.
        fullScreenInterstitial.onCreate();

        fullScreenInterstitial.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Logger.log(StringDecryptor.decrypt(new byte[]{}, 129), StringDecryptor.decrypt(new byte[]{}, 3) + adContainer.getId());
                // SparseArray.put replaces any ad already stored under the same id.
                ads.put(adContainer.getId(), mmFullScreenInterstitialAd);
                // The ad is stored before the container is marked loaded, so a show that follows
                // from this mark can find it.
                adContainer.markLoaded();
            }


            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                Logger.log(StringDecoder.decode(new byte[]{}, 78),
                        StringDecoder.decode(new byte[]{}, 46) + error.errorCode + StringDecryptor.decrypt(new byte[]{}, 1) +
                                error.toString() + StringDecryptor.decrypt(new byte[]{}, 157) + error.errorMessage
                );
                // The numeric error code goes in the third argument; the external code and the
                // message are joined into the fourth.
                adContainer.reportError(StringDecoder.decode(new byte[]{}, 247), "", "" + error.errorCode, StringDecryptor.decrypt(new byte[]{}, 2) +
                        error.externalErrorCode + StringDecoder.decode(new byte[]{}, 12) + error.errorMessage);
            }
        });
    }

    /**
     * Ignores every key passed and always reports success.
     */
    public boolean init(String... key) {
        return true;
    }

    public void showInterstitial(AdContainer adContainer, final AdCallback callback) {
        Logger.log(StringDecoder.decode(new byte[]{}, 145),
                StringDecryptor.decrypt(new byte[]{}, 146) + adContainer.getId());

        final MMFullScreenInterstitialAd ad = ads.get(adContainer.getId());
        final AdContainer c = adContainer;

        // Showing requires the callback's activity; without it the container gets an error report
        // and no listener is attached.
        if (callback.getActivity() == null) {
            Logger.log(StringDecryptor.decrypt(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 75));
            c.reportError(StringDecryptor.decrypt(new byte[]{}, 209), StringDecryptor.decrypt(new byte[]{}, 191), "", "");
            return;
        }

        if (ad != null && callback.getActivity() != null) {

            // The listener captures c, so events are reported to the container passed to this
            // call.
            ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                    Logger.log(StringDecryptor.decrypt(new byte[]{}, 184),
                            StringDecoder.decode(new byte[]{}, 254) + i + StringDecoder.decode(new byte[]{}, 237) + s);
                    // After a render failure the entry is dropped and the SDK ad destroyed, so a
                    // later show for this id takes the error branch.
                    c.reportError(StringDecoder.decode(new byte[]{}, 236), "", "" + i, s);
                    ads.remove(c.getId());
                    mmFullScreenInterstitialAd.onDestroy();
                }

                @Override
                public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger.log(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 118));
                    c.onClick();
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger.log(StringDecoder.decode(new byte[]{}, 50),
                            StringDecoder.decode(new byte[]{}, 32));
                }

                @Override
                public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger.log(StringDecryptor.decrypt(new byte[]{}, 106), StringDecryptor.decrypt(new byte[]{}, 30) + c.getId());
                    c.onShown();
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger.log(StringDecoder.decode(new byte[]{}, 114), StringDecryptor.decrypt(new byte[]{}, 131));
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger.log(StringDecoder.decode(new byte[]{}, 242), StringDecryptor.decrypt(new byte[]{}, 175));
                    // On close the container is told first, then the entry is removed and the SDK
                    // ad destroyed.
                    c.close();
                    ads.remove(c.getId());
                    mmFullScreenInterstitialAd.onDestroy();

                }
            });

            // show on the main thread after a short delay
            MainThreadPoster.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The activity is read again when this runs, 500 ms after posting, so it may
                    // differ from the one checked above.
                    ad.showAd(callback.getActivity());
                }
            }, 500);

        } else {
            // Reached when no ad is stored for this id, either because loading has not succeeded
            // or because the ad was already removed.
            Logger.log(StringDecryptor.decrypt(new byte[]{}, 69), StringDecryptor.decrypt(new byte[]{}, 89));
            c.reportError(StringDecryptor.decrypt(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 74), "", "");
        }

    }

    /**
     * A null container does nothing; otherwise the container is closed, any stored SDK ad
     * destroyed, and the container removed from the registry by its key.
     */
    public void dismissAd(AdContainer adContainer) {
        if (adContainer != null) {
            adContainer.close();
            MMFullScreenInterstitialAd ad = ads.get(adContainer.getId());
            if (ad != null) {
                ad.onDestroy();
            }
            AdRegistry.getInstance().remove(adContainer.getKey());
        }
    }

    /**
     * Removes the entry and destroys the SDK ad; when none is stored, onDestroy on null throws and
     * the catch swallows it, so the call has no further effect.
     */
    public void destroyAd(AdContainer adContainer) {
        try {
            int id = adContainer.getId();
            MMFullScreenInterstitialAd ad = ads.get(id);
            ads.remove(id);
            ad.onDestroy();
        } catch (Exception e) {
        }

    }
}
