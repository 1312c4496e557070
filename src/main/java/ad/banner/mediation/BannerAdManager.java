/*
 * Loads and shows banner ads through the SDK's MMAdBanner, placing each in a bottom-centred
 * FrameLayout that the callback adds to the screen. The three SparseArrays are keyed by container
 * id: banners holds SDK banner objects, bannerFrames the host frames, and closedAds the containers
 * handed to close. init must run before loadBanner, because it sets bannerWidth, which sizes the
 * view. scheduleLoad posts loadBanner to the main thread after loadDelay. When a new banner is
 * shown, cached closed containers with the same id are closed again and the cache is emptied.
 */
package ad.banner.mediation;

import android.app.Activity;
import android.util.Size;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import ad.mediation.support.common.view.AdViewUtils;
import app.ads.core.AdSettingsProvider;
import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.MainThreadPoster;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.report.AppHolder;
import ad.mediation.base.AdCallback;
import ad.mediation.base.AdContainer;

/**
 * 小米聚合 Banner 广告加载处理器。
 * <p>
 * 通过小米聚合广告 SDK 加载 Banner 广告，并在底部居中的容器中展示。
 * <p>
 * 广告宽度由 {@link #bannerWidth} 换算得到，高度按 54/360 的比例计算。
 */
public class BannerAdManager {

    /**
     * SDK banner per container id, put at the end of loadBanner and removed by destroyAll,
     * destroyBanner and close.
     */
    public SparseArray<MMAdBanner> banners = new SparseArray<>();
    /**
     * Host frame per container id; each frame is detached with AdViewUtils.removeView before its
     * entry is dropped.
     */
    public SparseArray<FrameLayout> bannerFrames = new SparseArray<>();
    /**
     * Containers that close has handled, keyed by id; onAdShow walks and clears this array, and
     * destroyBanner removes a single entry.
     */
    public SparseArray<AdContainer> closedAds = new SparseArray<>();
    /**
     * Shorter side of the screen size, set by init; 0 until init runs.
     */
    public int bannerWidth;
    /**
     * Delay handed to MainThreadPoster.postDelayed by scheduleLoad; with 0 the load runs on the
     * next main-thread turn instead of inline.
     */
    public int loadDelay = 0;

    public boolean init(String... options) {
        Size screenSize = AdSettingsProvider.screenSize(AppHolder.getInstance().getApplication());
        int width = screenSize.getWidth();
        int height = screenSize.getHeight();
        // Takes the shorter side so the width does not depend on orientation, e.g. 1080x2340 and
        // 2340x1080 both give 1080.
        bannerWidth = width > height ? height : width;
        return true;
    }

    /**
     * Defers the real SDK request. The callback's activity is only read when the runnable runs,
     * not at the time of this call.
     */
    public void scheduleLoad(final AdContainer container, final AdCallback callback) {
        Logger.info(StringDecryptor.decrypt(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 142));
        MainThreadPoster.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner(container, callback);
            }
        }, loadDelay);
    }

    public void destroyAll() {
        // Walks backwards so that removing the current key leaves the indices still to visit
        // unchanged.
        for (int i = banners.size() - 1; i >= 0; i--) {
            int key = banners.keyAt(i);
            banners.remove(key);
            // Frames are only dropped here for keys that still have an entry in banners.
            FrameLayout frame = bannerFrames.get(key);
            if (frame != null) {
                AdViewUtils.removeView(frame);
                bannerFrames.remove(key);
            }
        }
    }

    /**
     * Any exception is swallowed, including the one thrown by getId when the container is null.
     */
    public void destroyBanner(AdContainer container) {
        try {
            int id = container.getId();
            banners.remove(id);
            FrameLayout frame = bannerFrames.get(id);
            if (frame != null) {
                AdViewUtils.removeView(frame);
                bannerFrames.remove(id);
            }
            closedAds.remove(id);
        } catch (Exception ignored) {
        }
    }

    /**
     * Only marks the container loaded; the SDK request itself happens later, when open reaches
     * scheduleLoad and then loadBanner.
     */
    public void load(AdContainer container) {
        container.markLoaded();
    }

    /**
     * Without an activity it reports an error and returns before any frame or SDK object is
     * created.
     */
    public void loadBanner(final AdContainer container, AdCallback callback) {
        final Activity activity = callback.getActivity();
        if (activity == null) {
            Logger.error(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 44));
            container.reportError(StringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 217), "", "");
            return;
        }

        Logger.info(StringDecryptor.decrypt(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 70));

        MMAdConfig config = new MMAdConfig();
        // The frame is added through the callback before the SDK load, so the SDK receives a
        // container that is already attached.
        FrameLayout frame = new FrameLayout(activity);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        frameParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        frame.setLayoutParams(frameParams);
        callback.addView(frame, StringDecoder.decode(new byte[]{}, 37));
        config.supportDeeplink = true;
        config.imageWidth = 640;
        config.imageHeight = 100;
        config.viewWidth = bannerWidth;
        // Height is 54/360 of the width, with the multiplication done before the integer division,
        // e.g. 1080*54 = 58320, /360 = 162.
        config.viewHeight = (config.viewWidth * 54) / 360;
        config.setBannerContainer(frame);
        config.setBannerActivity(activity);

        // onCreate is called on the new banner before load is requested.
        MMAdBanner mMAdBanner = new MMAdBanner(activity, container.getPlacement());
        mMAdBanner.onCreate();

        mMAdBanner.load(config, new MMAdBanner.BannerAdListener() {

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // Shows only while the container is still loading; in any other state it reports
                // an error and the ad is not shown.
                if (container.getState() == AdContainer.STATE_LOADING) {
                    if (list != null && list.size() > 0) {
                        container.markLoaded();
                        Logger.info(StringDecoder.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 249));
                        // Only the first ad in the list is shown; the rest are ignored.
                        showAd(container, list.get(0));
                    } else {
                        Logger.error(StringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 115));
                        container.reportError(StringDecoder.decode(new byte[]{}, 4), StringDecryptor.decrypt(new byte[]{}, 39), "", "");
                    }
                } else {
                    container.reportError(StringDecryptor.decrypt(new byte[]{}, 25), StringDecryptor.decrypt(new byte[]{}, 218), "", "");
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError mMAdError) {
                String msg = StringDecryptor.decrypt(new byte[]{}, 197) + mMAdError.errorCode + StringDecryptor.decrypt(new byte[]{}, 21) + mMAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 198) + mMAdError.errorMessage;
                Logger.error(StringDecryptor.decrypt(new byte[]{}, 71), msg);
                // The SDK error code goes in the third argument as text, and the external code and
                // message are joined into the fourth.
                container.reportError(StringDecoder.decode(new byte[]{}, 117), "", mMAdError.errorCode + "", StringDecryptor.decrypt(new byte[]{}, 247) + mMAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 113) + mMAdError.errorMessage);
            }
        });

        // These puts run right after load is requested, not in the listener; an existing entry
        // with the same id is replaced.
        banners.put(container.getId(), mMAdBanner);
        bannerFrames.put(container.getId(), frame);
    }

    public final void showAd(final AdContainer container, MMBannerAd mbBannerView) {
        mbBannerView.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {
                Logger.info(StringDecryptor.decrypt(new byte[]{}, 63), StringDecryptor.decrypt(new byte[]{}, 245));
                container.onClick();
            }

            @Override
            public void onAdDismissed() {
                Logger.info(StringDecoder.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 183));
                // Dismissal closes the container directly rather than through close, so it is not
                // added to closedAds.
                container.close();
            }

            @Override
            public void onAdRenderFail(int code, String msg) {
                Logger.error(StringDecoder.decode(new byte[]{}, 39), StringDecryptor.decrypt(new byte[]{}, 234));
                // A render failure is reported first and then the container is closed.
                container.reportError(StringDecryptor.decrypt(new byte[]{}, 162), "", code + "", msg);
                container.close();
            }

            @Override
            public void onAdShow() {
                container.markOpened();
                // 新广告展示后，回收之前缓存的同一容器
                for (int i = 0; i < closedAds.size(); i++) {
                    int key = closedAds.keyAt(i);
                    AdContainer closedAd = closedAds.get(key);
                    // closedAds is keyed by id, so a match here means the key equals the shown
                    // container's id. close puts under that same key, which replaces the value
                    // without changing the size, so the loop index stays valid.
                    if (closedAd.getId() == container.getId()) {
                        Logger.info(StringDecoder.decode(new byte[]{}, 249), StringDecryptor.decrypt(new byte[]{}, 148) + key);
                        close(closedAd);
                    }
                }
                // Clears every cached entry, including those whose id did not match.
                closedAds.clear();
                container.onShown();
            }
        });
    }

    /**
     * destroyAll runs first and removes every banner and frame, not only those of this container.
     * The container is then cached in closedAds and closed.
     */
    public void close(AdContainer container) {
        destroyAll();
        if (container != null) {
            MMAdBanner ad = banners.get(container.getId());
            if (ad != null) {
                banners.remove(container.getId());
            }
            closedAds.put(container.getId(), container);
            container.close();
        }
    }
}
