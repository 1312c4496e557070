package app.sdk.manager;

import android.app.Activity;
import android.view.View;

import ad.banner.mediation.MiAdAgent;
import ad.mediation.base.AdCallback;
import ad.mediation.base.AdContainer;
import ad.mediation.support.common.view.AdViewUtils;

/**
 * What {@link com.O.O.adapter.AdAdapter} forwards to: the platform's agent
 * ({@link MiAdAgent}), which routes each call by ad type to its handlers.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** The platform's ad source: its app id starts the SDK. */
    public void loadSource(String appId) {
        MiAdAgent.getInstance().loadSource(appId);
    }

    public void load(AdContainer container) {
        MiAdAgent.getInstance().load(container);
    }

    public void open(AdContainer container, AdCallback callback) {
        MiAdAgent.getInstance().open(container, callback);
    }

    public void openSplash(String type, String appId, String adId, String adUnitId) {
        MiAdAgent.getInstance().openSplash(type, appId, adId, adUnitId);
    }

    public void openSplash(AdContainer container, String adUnitId) {
        MiAdAgent.getInstance().openSplash(container, adUnitId);
    }

    public void clearTimeOut(AdContainer container) {
        MiAdAgent.getInstance().clearTimeOut(container);
    }

    public void close(AdContainer container) {
        MiAdAgent.getInstance().close(container);
    }

    /** The adapter is destroyed: its ad view leaves the screen. */
    public void onDestroy(View view) {
        if (view == null) {
            return;
        }
        AdViewUtils.removeView(view);
        if (view.getContext() instanceof Activity) {
            MiAdAgent.getInstance().onDestroy((Activity) view.getContext());
        }
    }
}
