/*
 * Loads feed ads through the mediation SDK, one ad per request, and connects each one to the
 * container that asked for it. load filters by container type and loadAd starts an SDK request
 * whose result goes to a new LoadListener. On success the listener stores the NativeAdView in
 * adHolders under the container id. Later a registrar callback calls bindFeedAd, which wires the
 * SDK's click, shown, error and video events to the container and the view holder. destroyAd and
 * removeAdView drop the per-id state, and currentAdId stops the same container from registering
 * twice in a row.
 */
package ad.banner.mediation;

import android.app.Activity;
import android.app.Application;
import android.util.Size;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.report.AppHolder;
import app.bundle.security.storage.asset.Logger;
import app.ads.core.AdSettingsProvider;
import ad.mediation.support.common.view.AdViewUtils;
import ad.mediation.base.AdContainer;
import ad.mediation.base.AdCallback;
import ad.mediation.base.AdManagerHelper;
import ad.mediation.base.nativead.NativeAdView;

public class FeedAdManager {

    /**
     * Smaller of the screen's two sides, filled in by initConfig.
     */
    public int shortSide;

    /**
     * Keyed by container id, like adHolders and layouts; removeAdView clears all three for one id.
     */
    public SparseArray<Integer> adItems = new SparseArray<>();

    /**
     * Filled by LoadListener.onFeedAdLoaded with the built view, whose extra data holds the SDK
     * ad; emptied per id by destroyAd and removeAdView.
     */
    public SparseArray<NativeAdView> adHolders = new SparseArray<>();

    public SparseArray<FrameLayout> layouts = new SparseArray<>();

    // id of the container whose ad was last registered, -2 while none
    public int currentAdId = -2;

    /**
     * Static bridge the registrar callbacks use to reach registerFeedAd; the raw List is passed
     * through as the click views.
     */
    public static void bindFeedAd(FeedAdManager manager, Activity activity, AdContainer container, NativeAdView adView,
                                  ViewGroup bindView, List clickViews, FrameLayout.LayoutParams layoutParams) {
        manager.registerFeedAd(activity, container, adView, bindView, clickViews, layoutParams);
    }

    public static int getCurrentAdId(FeedAdManager manager) {
        return manager.currentAdId;
    }

    /**
     * Returns the id it stored. Trace: currentAdId starts at -2; container 5 registers and it
     * becomes 5; a second request from 5 is skipped; container 7 sets it to 7, after which 5 may
     * register again.
     */
    public static int setCurrentAdId(FeedAdManager manager, int adId) {
        manager.currentAdId = adId;
        return adId;
    }

    public static SparseArray getAdHolders(FeedAdManager manager) {
        return manager.adHolders;
    }

    /**
     * Returns true in every case. It sets shortSide to the smaller screen dimension, so 1080x2340
     * and 2340x1080 both give 1080.
     */
    public boolean initConfig(String... appIds) {
        Application application = AppHolder.getInstance().getApplication();
        Size screenSize = AdSettingsProvider.screenSize(application);
        shortSide = screenSize.getWidth();
        int height = screenSize.getHeight();
        // The width is taken first and replaced by the height when the height is smaller, which
        // makes the result independent of orientation.
        if (shortSide > height) {
            shortSide = height;
        }
        // the scaled size is computed but never used
        int scaledSize = shortSide > height ? height * 9 / 10 : shortSide * 9 / 10;
        return true;
    }

    /**
     * Closing is the same as destroying: the SDK ad is released and its adHolders entry removed.
     */
    public void closeAd(AdContainer container) {
        destroyAd(container);
    }

    /**
     * The layouts entry is removed only when the layout is still attached to a parent; an
     * unattached layout stays in the map. Any exception stops the work partway, so earlier
     * removals may already have happened.
     */
    public void removeAdView(AdContainer container) {
        try {
            int cid = container.getId();
            adItems.remove(cid);
            adHolders.remove(cid);
            FrameLayout rootLayout = layouts.get(cid);
            if (rootLayout != null && rootLayout.getParent() != null) {
                AdViewUtils.removeView(rootLayout);
                layouts.remove(cid);
            }
        } catch (Exception e) {
            // failures while removing the view are ignored
        }
    }

    public void onViewAttached(AdContainer container, AdCallback adCallback) {

    }

    /**
     * Needs adView's extra data to be the MMFeedAd set by LoadListener.onFeedAdLoaded, or the cast
     * fails. bindView is passed as both the container view and the single creative view, and
     * clickViews comes from the caller.
     */
    public final void registerFeedAd(Activity activity, AdContainer container, NativeAdView adView,
                                     ViewGroup bindView, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        Logger.warn(StringDecryptor.decrypt(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 216));
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(bindView);
        ((MMFeedAd) adView.getExtraData()).registerView(activity, bindView, bindView, creativeViews, clickViews, layoutParams, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
                // Clicks are forwarded to the container first and then logged.
                container.onClick();
                Logger.info(StringDecryptor.decrypt(new byte[]{}, 234), StringDecryptor.decrypt(new byte[]{}, 165));
            }

            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                String message = StringDecryptor.decrypt(new byte[]{}, 121) + mmAdError.errorCode + StringDecryptor.decrypt(new byte[]{}, 75) + mmAdError.externalErrorCode + StringDecryptor.decrypt(new byte[]{}, 48) + mmAdError.errorMessage;
                Logger.info(StringDecryptor.decrypt(new byte[]{}, 140), message);
                // The external code and message are joined into the last detail argument, and the
                // ad id is then reported as an event through the shared helper.
                container.reportError(StringDecryptor.decrypt(new byte[]{}, 28), "", String.valueOf(mmAdError.errorCode), StringDecoder.decode(new byte[]{}, 116) + mmAdError.externalErrorCode + StringDecryptor.decrypt(new byte[]{}, 242) + mmAdError.errorMessage);
                AdManagerHelper.getInstance().reportEvent(container.getAdId());
            }

            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {
                container.onShown();
                Logger.info(StringDecryptor.decrypt(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 246));
            }
        }, new MMFeedAd.FeedAdVideoListener() {
            @Override
            public void onVideoStart() {
                // The view holder may not exist yet, so each video callback checks it before
                // forwarding the event.
                if (adView.getViewHolder() != null) {
                    adView.getViewHolder().onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoPause() {
                if (adView.getViewHolder() != null) {
                    adView.getViewHolder().onVideoAdPaused();
                }
            }

            @Override
            public void onVideoResume() {
                if (adView.getViewHolder() != null) {
                    adView.getViewHolder().onVideoAdContinuePlay();
                }
            }

            @Override
            public void onVideoCompleted() {
                if (adView.getViewHolder() != null) {
                    adView.getViewHolder().onVideoAdComplete();
                }
            }

            @Override
            public void onVideoError(MMAdError mmAdError) {
                if (adView.getViewHolder() != null) {
                    adView.getViewHolder().onVideoAdError(mmAdError.errorCode, StringDecoder.decode(new byte[]{}, 167) + mmAdError.errorMessage);
                }
            }

            @Override
            public void onVideoLoaded(int i) {
                if (adView.getViewHolder() != null) {
                    adView.getViewHolder().onVideoLoad();
                }
            }

            @Override
            public void onProgressUpdate(long l, long l1) {

            }
        });
    }

    /**
     * Only four container types start a load; any other type returns without reporting anything.
     */
    public void load(AdContainer container) {
        String adType = container.getType();
        if (adType.equals(StringDecryptor.decrypt(new byte[]{}, 156))
                || adType.equals(StringDecryptor.decrypt(new byte[]{}, 38))
                || adType.equals(StringDecryptor.decrypt(new byte[]{}, 45))
                || adType.equals(StringDecoder.decode(new byte[]{}, 160))) {
            loadAd(container);
        }
    }

    /**
     * Releases the SDK ad and removes only the adHolders entry; adItems, layouts and currentAdId
     * are left as they are. A null container or an id with no entry only produces the log line.
     */
    public void destroyAd(AdContainer container) {
        Logger.info(StringDecryptor.decrypt(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 14));
        if (container != null) {
            NativeAdView adView = adHolders.get(container.getId());
            if (adView != null) {
                MMFeedAd mmFeedAd = (MMFeedAd) adView.getExtraData();
                if (mmFeedAd != null) {
                    mmFeedAd.destroy();
                }
                adHolders.remove(container.getId());
            }
        }
    }

    /**
     * Unlike load, this skips the container type check.
     */
    public void requestAd(AdContainer container) {
        loadAd(container);
    }

    /**
     * Needs a foreground activity. Without one it reports an error to the container and returns
     * before any SDK object is made.
     */
    public void loadAd(AdContainer container) {
        Activity activity = AppHolder.getInstance().getTopActivity();
        if (activity == null) {
            Logger.warn(StringDecryptor.decrypt(new byte[]{}, 5), StringDecryptor.decrypt(new byte[]{}, 229));
            container.reportError(StringDecoder.decode(new byte[]{}, 39), StringDecryptor.decrypt(new byte[]{}, 206), "", "");
            return;
        }
        MMAdFeed feedAd = new MMAdFeed(activity, container.getPlacement());
        MMAdConfig adConfig = new MMAdConfig();
        // One ad is requested, which matches LoadListener using only the first element of the
        // result list.
        adConfig.adCount = 1;
        adConfig.setFeedActivity(activity);
        // A new listener per request holds this container and activity for the loaded ad and its
        // callbacks.
        feedAd.load(adConfig, new LoadListener(this, container, activity));
    }
}
