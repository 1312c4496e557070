package app.sdk.manager;

import android.app.Activity;
import android.view.View;

import ad.banner.mediation.EmptyHolder;
import ad.mediation.base.AdCallback;
import ad.mediation.base.AdContainer;
import ad.mediation.support.common.view.AdViewUtils;

/**
 * What {@link com.O.O.adapter.AdAdapter} forwards to: the platform's agent
 * ({@link EmptyHolder}), which routes each call by ad type to its handlers.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** The platform's ad source: its app id starts the SDK. */
    public void loadSource(String appId) {
        EmptyHolder.getInstance().checkAd(appId);
    }

    public void load(AdContainer container) {
        EmptyHolder.getInstance().handleAd(container);
    }

    public void open(AdContainer container, AdCallback callback) {
        EmptyHolder.getInstance().attach(container, callback);
    }

    public void openSplash(String type, String appId, String adId, String adUnitId) {
        EmptyHolder.getInstance().requestAd(type, appId, adId, adUnitId);
    }

    public void openSplash(AdContainer container, String adUnitId) {
        EmptyHolder.getInstance().showAd(container, adUnitId);
    }

    public void clearTimeOut(AdContainer container) {
        EmptyHolder.getInstance().destroy(container);
    }

    public void close(AdContainer container) {
        EmptyHolder.getInstance().update(container);
    }

    /** The adapter is destroyed: its ad view leaves the screen. */
    public void onDestroy(View view) {
        if (view == null) {
            return;
        }
        AdViewUtils.removeView(view);
        if (view.getContext() instanceof Activity) {
            EmptyHolder.getInstance().onActivity((Activity) view.getContext());
        }
    }
}
